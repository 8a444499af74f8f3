/*
 * Keeps news items in the news table: title, etitle, content, econtent, img_url, date and a fav
 * value. The constructor builds an insert adapter, a delete-by-Id adapter and a shared UPDATE that
 * sets fav. insert, delete and update each wrap their statement in a transaction that commits only
 * on success. getAll, getFav and findById all map cursor rows to News the same way, setting the Id
 * after construction. findById compares Id with =, so the argument must equal the Id, and
 * characters such as % carry no special meaning.
 */
package com.lorrilio.nora.Data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class NewsDao_Impl implements NewsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfNews;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfNews;

  /**
   * This shared statement is compiled once and reused by update, which must return it through
   * release after each use.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdate;

  public NewsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfNews = new EntityInsertionAdapter<News>(db) {
      @Override
      public String createQuery() {
        // Eight values are bound in column order. An Id of 0 passes through nullif as NULL so the
        // database chooses the key, while fav is bound as a number.
        return "INSERT OR ABORT INTO `news`(`Id`,`title`,`etitle`,`content`,`econtent`,`img_url`,`date`,`fav`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        stmt.bindLong(1, value.getId());
        // Each of the six text fields is bound as NULL when missing, which keeps placeholders 2 to
        // 7 aligned with their columns.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getEtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEtitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContent());
        }
        if (value.getEcontent() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEcontent());
        }
        if (value.getImg_url() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImg_url());
        }
        if (value.getDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDate());
        }
        stmt.bindLong(8, value.getFav());
      }
    };
    // Deletion uses only the Id of the given News, and an Id with no row deletes nothing.
    this.deletionAdapterOfNews = new EntityDeletionOrUpdateAdapter<News>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `news` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Placeholder one takes the fav value and placeholder two the row id.
    this.preparedStmtOfUpdate = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE news SET fav = ? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(News news) {
    // If insert throws, no success mark is set and endTransaction rolls the insert back.
    db.beginTransaction();
    try {
      insertionAdapterOfNews.insert(news);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(News news) {
    db.beginTransaction();
    try {
      deletionAdapterOfNews.handle(news);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(String id, String fa) {
    // Acquiring before beginTransaction lets the finally block release the statement after the
    // transaction ends in every case.
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdate.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      if (fa == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fa);
      }
      // The id is bound second to match the WHERE clause, even though it is the first parameter of
      // update.
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The number of changed rows is ignored, so an unknown id causes no error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public List<News> getAll() {
    // DISTINCT compares whole rows, Id included. The ordering puts the highest Id first: Ids 1, 6
    // and 3 come back as 6, 3, 1.
    final String _sql = "select DISTINCT * from news ORDER BY Id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfEtitle = _cursor.getColumnIndexOrThrow("etitle");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfEcontent = _cursor.getColumnIndexOrThrow("econtent");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
      // The list is given the cursor's row count as its capacity up front.
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpEtitle;
        _tmpEtitle = _cursor.getString(_cursorIndexOfEtitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpEcontent;
        _tmpEcontent = _cursor.getString(_cursorIndexOfEcontent);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpFav;
        _tmpFav = _cursor.getInt(_cursorIndexOfFav);
        final News _item;
        // The constructor takes the seven content values, and the Id is read from its own column
        // and set afterwards.
        _item = new News(_tmpTitle,_tmpEtitle,_tmpContent,_tmpEcontent,_tmpImgUrl,_tmpDate,_tmpFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      // The cursor and the pooled query are released here even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<News> getFav() {
    // Rows with fav equal to 1 are returned. With no DISTINCT and no ORDER BY, SQLite decides
    // their order.
    final String _sql = "SELECT * FROM news WHERE fav = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfEtitle = _cursor.getColumnIndexOrThrow("etitle");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfEcontent = _cursor.getColumnIndexOrThrow("econtent");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
      final List<News> _result = new ArrayList<News>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpEtitle;
        _tmpEtitle = _cursor.getString(_cursorIndexOfEtitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpEcontent;
        _tmpEcontent = _cursor.getString(_cursorIndexOfEcontent);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpFav;
        _tmpFav = _cursor.getInt(_cursorIndexOfFav);
        final News _item;
        _item = new News(_tmpTitle,_tmpEtitle,_tmpContent,_tmpEcontent,_tmpImgUrl,_tmpDate,_tmpFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      // Cleanup runs whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public News findById(String id) {
    // A null id makes the condition Id = NULL, which no row satisfies, so null is returned.
    final String _sql = "SELECT * FROM news WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfEtitle = _cursor.getColumnIndexOrThrow("etitle");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfEcontent = _cursor.getColumnIndexOrThrow("econtent");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
      final News _result;
      // Only the first row is read. An empty cursor yields null.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpEtitle;
        _tmpEtitle = _cursor.getString(_cursorIndexOfEtitle);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpEcontent;
        _tmpEcontent = _cursor.getString(_cursorIndexOfEcontent);
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpFav;
        _tmpFav = _cursor.getInt(_cursorIndexOfFav);
        _result = new News(_tmpTitle,_tmpEtitle,_tmpContent,_tmpEcontent,_tmpImgUrl,_tmpDate,_tmpFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }
}
