/*
 * Saves, deletes and reads Image rows, each holding an img_url and an eimg_url, in the noraimages
 * table. The constructor prepares the insert and delete-by-Id adapters once, and insertAll and
 * delete run them in a transaction, so a failure rolls back. getAll returns all rows by descending
 * Id. findById returns the first row whose Id matches a LIKE pattern, or null.
 */
package com.lorrilio.nora.Data;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class ImageDao_Impl implements ImageDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfImage;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfImage;

  public ImageDao_Impl(RoomDatabase db) {
    this.db = db;
    // Either URL may be null and is then bound as SQL NULL in its own position.
    this.insertionAdapterOfImage = new EntityInsertionAdapter<Image>(db) {
      @Override
      public String createQuery() {
        // nullif turns an Id of 0 into NULL so the database assigns the key. A nonzero Id such as
        // 4 is stored as 4.
        return "INSERT OR ABORT INTO `noraimages`(`Id`,`img_url`,`eimg_url`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
        if (value.getImg_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImg_url());
        }
        if (value.getEimg_url() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEimg_url());
        }
      }
    };
    // The delete binds just the Id, so a stale Image object still removes the row with that Id,
    // and an unknown Id removes nothing.
    this.deletionAdapterOfImage = new EntityDeletionOrUpdateAdapter<Image>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `noraimages` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Image value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Image image) {
    // The write commits only if insert returns normally. Otherwise endTransaction rolls it back.
    db.beginTransaction();
    try {
      insertionAdapterOfImage.insert(image);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Image image) {
    db.beginTransaction();
    try {
      deletionAdapterOfImage.handle(image);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Image> getAll() {
    // Highest Id first: rows with Ids 2, 8 and 4 come back as 8, 4, 2. An empty table gives an
    // empty list.
    final String _sql = "SELECT * FROM noraimages ORDER BY Id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfEimgUrl = _cursor.getColumnIndexOrThrow("eimg_url");
      final List<Image> _result = new ArrayList<Image>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        final String _tmpEimgUrl;
        _tmpEimgUrl = _cursor.getString(_cursorIndexOfEimgUrl);
        final Image _item;
        // Image is built from the two URLs, and the Id is read separately and applied with setId.
        _item = new Image(_tmpImgUrl,_tmpEimgUrl);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      // The cursor is closed and the query returned to its pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Image findById(String id) {
    // The Id is compared as text by LIKE, so a wildcard such as % in id can match several rows,
    // and only the first is returned. A null id matches nothing, and the method returns null.
    final String _sql = "SELECT * FROM noraimages WHERE Id LIKE ? ";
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
      final int _cursorIndexOfImgUrl = _cursor.getColumnIndexOrThrow("img_url");
      final int _cursorIndexOfEimgUrl = _cursor.getColumnIndexOrThrow("eimg_url");
      final Image _result;
      if(_cursor.moveToFirst()) {
        final String _tmpImgUrl;
        _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
        final String _tmpEimgUrl;
        _tmpEimgUrl = _cursor.getString(_cursorIndexOfEimgUrl);
        _result = new Image(_tmpImgUrl,_tmpEimgUrl);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
