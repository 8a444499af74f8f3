/*
 * Persists FAQ entries (question, answer and their e-variants plus a fav value) in the faqs table
 * and reads them back, either all of them or only those with fav equal to 1. The constructor
 * prepares an insert adapter, a delete-by-Id adapter and one shared UPDATE statement, and
 * insertAll, delete and update each run one of these in a transaction of their own. getAll,
 * findById and getFav use the same row mapping: they read the four text columns and fav, build a
 * Faq, then set its Id. The SQL spells the table both faqs and Faqs, which SQLite resolves to one
 * table because identifiers are case-insensitive.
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

public class FaqDao_Impl implements FaqDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfFaq;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfFaq;

  /**
   * A single compiled UPDATE is reused across calls to update. Every acquire must be matched by a
   * release, which update does in its finally block.
   */
  private final SharedSQLiteStatement preparedStmtOfUpdate;

  public FaqDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfFaq = new EntityInsertionAdapter<Faq>(db) {
      @Override
      public String createQuery() {
        // An Id of 0 is sent through nullif as NULL so the database picks the key, while a nonzero
        // Id is stored as given. The text fields may be NULL, but fav is bound as a number and is
        // never NULL on insert.
        return "INSERT OR ABORT INTO `faqs`(`Id`,`ques`,`eques`,`answer`,`eanswer`,`fav`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Faq value) {
        stmt.bindLong(1, value.getId());
        if (value.getQues() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQues());
        }
        if (value.getEques() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEques());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer());
        }
        if (value.getEanswer() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEanswer());
        }
        stmt.bindLong(6, value.getFav());
      }
    };
    // Only the Id of the passed Faq is bound, so a Faq whose Id matches no row leaves the table
    // unchanged.
    this.deletionAdapterOfFaq = new EntityDeletionOrUpdateAdapter<Faq>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `faqs` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Faq value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // The first placeholder receives the new fav value and the second the row id, and update binds
    // them in that order.
    this.preparedStmtOfUpdate = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE faqs SET fav = ? WHERE id=?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Faq faq) {
    // A failed insert leaves the transaction unmarked, so endTransaction rolls it back.
    db.beginTransaction();
    try {
      insertionAdapterOfFaq.insert(faq);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Faq faq) {
    db.beginTransaction();
    try {
      deletionAdapterOfFaq.handle(faq);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(String id, String fa) {
    // The statement is acquired before the transaction opens so the finally block can release it
    // after endTransaction, whether or not the update throws.
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdate.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      // fa is bound as text into fav. A null fa writes NULL.
      if (fa == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, fa);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The affected-row count is discarded, so an id that matches no row passes without any
      // signal.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public List<Faq> getAll() {
    // Rows come back newest Id first: Ids 3, 9 and 5 are returned as 9, 5, 3. DISTINCT compares
    // whole rows, Id included.
    final String _sql = "SELECT DISTINCT * FROM Faqs ORDER BY Id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQues = _cursor.getColumnIndexOrThrow("ques");
      final int _cursorIndexOfEques = _cursor.getColumnIndexOrThrow("eques");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfEanswer = _cursor.getColumnIndexOrThrow("eanswer");
      final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
      final List<Faq> _result = new ArrayList<Faq>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpQues;
        _tmpQues = _cursor.getString(_cursorIndexOfQues);
        final String _tmpEques;
        _tmpEques = _cursor.getString(_cursorIndexOfEques);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpEanswer;
        _tmpEanswer = _cursor.getString(_cursorIndexOfEanswer);
        final int _tmpFav;
        _tmpFav = _cursor.getInt(_cursorIndexOfFav);
        final Faq _item;
        // Faq is built from the five content values, and its Id comes from its own column
        // afterwards.
        _item = new Faq(_tmpQues,_tmpEques,_tmpAnswer,_tmpEanswer,_tmpFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      // The cursor and the pooled query are freed here even if building a Faq throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Faq findById(String id) {
    // LIKE matches Id as text, so % and _ in id work as wildcards. Only the first matching row is
    // turned into a Faq, and null is returned if the cursor is empty, including when id is null.
    final String _sql = "SELECT DISTINCT * FROM Faqs WHERE Id LIKE ? ";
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
      final int _cursorIndexOfQues = _cursor.getColumnIndexOrThrow("ques");
      final int _cursorIndexOfEques = _cursor.getColumnIndexOrThrow("eques");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfEanswer = _cursor.getColumnIndexOrThrow("eanswer");
      final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
      final Faq _result;
      if(_cursor.moveToFirst()) {
        final String _tmpQues;
        _tmpQues = _cursor.getString(_cursorIndexOfQues);
        final String _tmpEques;
        _tmpEques = _cursor.getString(_cursorIndexOfEques);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpEanswer;
        _tmpEanswer = _cursor.getString(_cursorIndexOfEanswer);
        final int _tmpFav;
        _tmpFav = _cursor.getInt(_cursorIndexOfFav);
        _result = new Faq(_tmpQues,_tmpEques,_tmpAnswer,_tmpEanswer,_tmpFav);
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

  @Override
  public List<Faq> getFav() {
    // Only rows whose fav equals 1 are returned. With no ORDER BY, SQLite decides their order.
    final String _sql = "SELECT DISTINCT * FROM faqs WHERE fav = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQues = _cursor.getColumnIndexOrThrow("ques");
      final int _cursorIndexOfEques = _cursor.getColumnIndexOrThrow("eques");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfEanswer = _cursor.getColumnIndexOrThrow("eanswer");
      final int _cursorIndexOfFav = _cursor.getColumnIndexOrThrow("fav");
      final List<Faq> _result = new ArrayList<Faq>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpQues;
        _tmpQues = _cursor.getString(_cursorIndexOfQues);
        final String _tmpEques;
        _tmpEques = _cursor.getString(_cursorIndexOfEques);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpEanswer;
        _tmpEanswer = _cursor.getString(_cursorIndexOfEanswer);
        final int _tmpFav;
        _tmpFav = _cursor.getInt(_cursorIndexOfFav);
        final Faq _item;
        _item = new Faq(_tmpQues,_tmpEques,_tmpAnswer,_tmpEanswer,_tmpFav);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      // The cursor and the query are released even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
