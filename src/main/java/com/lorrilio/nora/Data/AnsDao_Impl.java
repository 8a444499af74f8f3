/*
 * Reads and writes rows of the Answers table through Room's RoomDatabase, mapping each row to an
 * Answer built from the four columns Id, ques_id, answer and answer_en. The constructor builds an
 * insert adapter and a delete adapter once. insertAll and delete each run one of them inside a
 * transaction of their own. getAll, findById and findByQues each acquire a pooled RoomSQLiteQuery,
 * run it, and copy the cursor rows into Answer objects. Each read path closes its cursor and
 * releases its statement in a finally block, so an exception while reading still returns the
 * statement to Room's pool.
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

public class AnsDao_Impl implements AnsDao {
  private final RoomDatabase db;

  /**
   * Built once in the constructor so the same insert logic is reused for every insertAll call
   * rather than rebuilt per row.
   */
  private final EntityInsertionAdapter insertionAdapterOfAnswer;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfAnswer;

  public AnsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfAnswer = new EntityInsertionAdapter<Answer>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert whose Id already exists fail with a constraint error instead of
        // replacing the row; the exception leaves insertAll before its transaction is marked
        // successful.
        return "INSERT OR ABORT INTO `Answers`(`Id`,`ques_id`,`answer`,`answer_en`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        // Placeholders are numbered from 1 in the column order of the INSERT. The int fields are
        // bound as longs, and each nullable string takes the bindNull branch because bindString
        // rejects null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQues_id());
        if (value.getAnswer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer());
        }
        if (value.getAnswer_en() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAnswer_en());
        }
      }
    };
    this.deletionAdapterOfAnswer = new EntityDeletionOrUpdateAdapter<Answer>(db) {
      @Override
      public String createQuery() {
        // Rows are matched on Id alone, so only the Id of the passed Answer matters and its other
        // fields are ignored.
        return "DELETE FROM `Answers` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Answer value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Answer answer) {
    // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls
    // the change back while the exception still reaches the caller.
    db.beginTransaction();
    try {
      insertionAdapterOfAnswer.insert(answer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Answer answer) {
    db.beginTransaction();
    try {
      // Deleting an Id that is not in the table changes zero rows and does not throw.
      deletionAdapterOfAnswer.handle(answer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Answer> getAll() {
    final String _sql = "SELECT * FROM Answers";
    // acquire takes a query from Room's shared pool sized for zero arguments; release in finally
    // hands it back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow fails
      // at once if any of the four columns is missing from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfAnswerEn = _cursor.getColumnIndexOrThrow("answer_en");
      // getCount presizes the list; an empty table yields an empty list, not null.
      final List<Answer> _result = new ArrayList<Answer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Answer _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpQues_id;
        _tmpQues_id = _cursor.getInt(_cursorIndexOfQuesId);
        final String _tmpAnswer;
        // getString returns null for a NULL column, which is how the nulls bound on insert come
        // back.
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpAnswer_en;
        _tmpAnswer_en = _cursor.getString(_cursorIndexOfAnswerEn);
        _item = new Answer(_tmpId,_tmpQues_id,_tmpAnswer,_tmpAnswer_en);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Answer findById(String id) {
    // The id arrives as text and is compared with LIKE, so "12" matches the row whose Id is 12,
    // while % or _ in the argument act as wildcards.
    final String _sql = "SELECT * FROM Answers WHERE Id LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL LIKE anything is never true, so a null id matches no rows and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfAnswerEn = _cursor.getColumnIndexOrThrow("answer_en");
      final Answer _result;
      // Only the first matching row is mapped; with no rows, moveToFirst is false and the result
      // is null.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpQues_id;
        _tmpQues_id = _cursor.getInt(_cursorIndexOfQuesId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpAnswer_en;
        _tmpAnswer_en = _cursor.getString(_cursorIndexOfAnswerEn);
        _result = new Answer(_tmpId,_tmpQues_id,_tmpAnswer,_tmpAnswer_en);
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
  public List<Answer> findByQues(String q_id) {
    // Same lookup as findById but on ques_id and returning every match, so "3" returns all answers
    // whose ques_id is 3, in whatever order SQLite yields them since there is no ORDER BY.
    final String _sql = "SELECT * FROM Answers WHERE ques_id LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (q_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, q_id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswer = _cursor.getColumnIndexOrThrow("answer");
      final int _cursorIndexOfAnswerEn = _cursor.getColumnIndexOrThrow("answer_en");
      final List<Answer> _result = new ArrayList<Answer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Answer _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpQues_id;
        _tmpQues_id = _cursor.getInt(_cursorIndexOfQuesId);
        final String _tmpAnswer;
        _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        final String _tmpAnswer_en;
        _tmpAnswer_en = _cursor.getString(_cursorIndexOfAnswerEn);
        _item = new Answer(_tmpId,_tmpQues_id,_tmpAnswer,_tmpAnswer_en);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
