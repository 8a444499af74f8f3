/*
 * Stores and reads question rows of the Questions table through a RoomDatabase. The constructor
 * builds two statement adapters, one inserting all six columns and one deleting by Id, which
 * insertAll and delete each run inside a transaction that commits only when the statement
 * succeeds. The three queries take a pooled RoomSQLiteQuery, turn each cursor row into a Ques with
 * its six-argument constructor, and close the cursor and release the statement in finally.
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

public class QuesDao_Impl implements QuesDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfQues;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfQues;

  public QuesDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfQues = new EntityInsertionAdapter<Ques>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an Id already in the table throw a constraint error, and insertAll then
        // ends its transaction without committing. bind fills the six placeholders in this column
        // order.
        return "INSERT OR ABORT INTO `Questions`(`Id`,`title_id`,`ques`,`ques_en`,`answer_type`,`answer_count`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ques value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTitle_id());
        // A null question text is stored as SQL NULL rather than as a string, and reads back as
        // null.
        if (value.getQues() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQues());
        }
        if (value.getQues_en() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQues_en());
        }
        stmt.bindLong(5, value.getAnswer_type());
        stmt.bindLong(6, value.getAnswer_count());
      }
    };
    this.deletionAdapterOfQues = new EntityDeletionOrUpdateAdapter<Ques>(db) {
      @Override
      public String createQuery() {
        // Matches on Id alone, so the other fields of the passed Ques are ignored; an Id with no
        // row deletes nothing and raises no error.
        return "DELETE FROM `Questions` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ques value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Ques ques) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back, while the exception still reaches the caller.
    db.beginTransaction();
    try {
      insertionAdapterOfQues.insert(ques);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Ques ques) {
    db.beginTransaction();
    try {
      // handle binds the Id and runs the DELETE; the affected-row count is dropped, so the caller
      // cannot tell whether a row existed.
      deletionAdapterOfQues.handle(ques);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Ques> getAll() {
    final String _sql = "SELECT * FROM Questions";
    // acquire takes a zero-argument statement from Room's shared pool; the finally returns it with
    // release after the cursor is closed, even when reading a row throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop; a result missing one of these columns
      // throws IllegalArgumentException here.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQues = _cursor.getColumnIndexOrThrow("ques");
      final int _cursorIndexOfQuesEn = _cursor.getColumnIndexOrThrow("ques_en");
      final int _cursorIndexOfAnswerType = _cursor.getColumnIndexOrThrow("answer_type");
      final int _cursorIndexOfAnswerCount = _cursor.getColumnIndexOrThrow("answer_count");
      // getCount only sizes the list, so an empty table yields an empty list, never null.
      final List<Ques> _result = new ArrayList<Ques>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ques _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTitle_id;
        _tmpTitle_id = _cursor.getInt(_cursorIndexOfTitleId);
        final String _tmpQues;
        _tmpQues = _cursor.getString(_cursorIndexOfQues);
        final String _tmpQues_en;
        _tmpQues_en = _cursor.getString(_cursorIndexOfQuesEn);
        final int _tmpAnswer_type;
        _tmpAnswer_type = _cursor.getInt(_cursorIndexOfAnswerType);
        final int _tmpAnswer_count;
        _tmpAnswer_count = _cursor.getInt(_cursorIndexOfAnswerCount);
        _item = new Ques(_tmpId,_tmpTitle_id,_tmpQues,_tmpQues_en,_tmpAnswer_type,_tmpAnswer_count);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Ques findById(String id) {
    // LIKE compares the text form of Id with the argument, so "7" matches Id 7, while % or _ in
    // the argument act as wildcards. A null argument makes LIKE yield NULL, so no row matches and
    // null is returned.
    final String _sql = "SELECT * FROM Questions WHERE Id LIKE ? ";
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
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQues = _cursor.getColumnIndexOrThrow("ques");
      final int _cursorIndexOfQuesEn = _cursor.getColumnIndexOrThrow("ques_en");
      final int _cursorIndexOfAnswerType = _cursor.getColumnIndexOrThrow("answer_type");
      final int _cursorIndexOfAnswerCount = _cursor.getColumnIndexOrThrow("answer_count");
      final Ques _result;
      // Only the first matching row is read; when a wildcard matches several rows, the rest are
      // ignored.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTitle_id;
        _tmpTitle_id = _cursor.getInt(_cursorIndexOfTitleId);
        final String _tmpQues;
        _tmpQues = _cursor.getString(_cursorIndexOfQues);
        final String _tmpQues_en;
        _tmpQues_en = _cursor.getString(_cursorIndexOfQuesEn);
        final int _tmpAnswer_type;
        _tmpAnswer_type = _cursor.getInt(_cursorIndexOfAnswerType);
        final int _tmpAnswer_count;
        _tmpAnswer_count = _cursor.getInt(_cursorIndexOfAnswerCount);
        _result = new Ques(_tmpId,_tmpTitle_id,_tmpQues,_tmpQues_en,_tmpAnswer_type,_tmpAnswer_count);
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
  public List<Ques> findByTitle(String title) {
    // Uses the same LIKE matching as findById, but on title_id: "3" returns every question whose
    // title_id is 3, and an empty list when nothing matches or the argument is null.
    final String _sql = "SELECT * FROM Questions WHERE title_id LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (title == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, title);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQues = _cursor.getColumnIndexOrThrow("ques");
      final int _cursorIndexOfQuesEn = _cursor.getColumnIndexOrThrow("ques_en");
      final int _cursorIndexOfAnswerType = _cursor.getColumnIndexOrThrow("answer_type");
      final int _cursorIndexOfAnswerCount = _cursor.getColumnIndexOrThrow("answer_count");
      final List<Ques> _result = new ArrayList<Ques>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Ques _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpTitle_id;
        _tmpTitle_id = _cursor.getInt(_cursorIndexOfTitleId);
        final String _tmpQues;
        _tmpQues = _cursor.getString(_cursorIndexOfQues);
        final String _tmpQues_en;
        _tmpQues_en = _cursor.getString(_cursorIndexOfQuesEn);
        final int _tmpAnswer_type;
        _tmpAnswer_type = _cursor.getInt(_cursorIndexOfAnswerType);
        final int _tmpAnswer_count;
        _tmpAnswer_count = _cursor.getInt(_cursorIndexOfAnswerCount);
        _item = new Ques(_tmpId,_tmpTitle_id,_tmpQues,_tmpQues_en,_tmpAnswer_type,_tmpAnswer_count);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
