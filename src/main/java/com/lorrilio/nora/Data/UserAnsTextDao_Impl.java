/*
 * Persists and reads free-text answers in the UserAnswersText table, where each row holds user,
 * title and question ids plus an answer_text string. Writes go through two adapters created in the
 * constructor, each run inside its own transaction. Reads bind one text argument, walk the cursor,
 * rebuild UserAnswerText objects from four columns and then attach the Id with setId. Every read
 * closes its cursor and releases its pooled statement in finally, whether mapping succeeds or
 * throws.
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

public class UserAnsTextDao_Impl implements UserAnsTextDao {
  /**
   * This is the one database handle behind both adapters and all three queries.
   */
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfUserAnswerText;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfUserAnswerText;

  public UserAnsTextDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfUserAnswerText = new EntityInsertionAdapter<UserAnswerText>(db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound as NULL through nullif so the table can pick the key. A duplicate
        // nonzero Id or another constraint conflict aborts the statement with an exception.
        return "INSERT OR ABORT INTO `UserAnswersText`(`Id`,`user_id`,`title_id`,`ques_id`,`answer_text`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswerText value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUser_id());
        stmt.bindLong(3, value.getTitle_id());
        stmt.bindLong(4, value.getQues_id());
        // answer_text is the only value here that may be null. A null string is stored as SQL NULL
        // rather than being passed to bindString.
        if (value.getAnswer_text() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAnswer_text());
        }
      }
    };
    this.deletionAdapterOfUserAnswerText = new EntityDeletionOrUpdateAdapter<UserAnswerText>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserAnswersText` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswerText value) {
        // Rows are matched by Id alone, and the text and other ids in the object are ignored.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(UserAnswerText answer) {
    // The steps run in order: begin, mark successful, then end in finally. On any exception the
    // success mark is never set, so endTransaction rolls back and nothing partial stays in the
    // table.
    db.beginTransaction();
    try {
      insertionAdapterOfUserAnswerText.insert(answer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(UserAnswerText answer) {
    db.beginTransaction();
    try {
      // When no row matches, nothing is deleted and no error is raised. The affected-row count
      // from handle is not used.
      deletionAdapterOfUserAnswerText.handle(answer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<UserAnswerText> getAll(String id) {
    // This filters by title_id with plain equality. Passing null binds NULL, which equals nothing,
    // so the result is an empty list rather than all rows.
    final String _sql = "SELECT * FROM UserAnswersText WHERE title_id = ?";
    // The pooled query object must go back through release, which is done together with closing
    // the cursor in finally.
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
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswerText = _cursor.getColumnIndexOrThrow("answer_text");
      final List<UserAnswerText> _result = new ArrayList<UserAnswerText>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpTitleId;
        _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        final String _tmpAnswerText;
        // getString gives back null for a NULL answer_text, so a text the insert adapter stored as
        // NULL returns as null.
        _tmpAnswerText = _cursor.getString(_cursorIndexOfAnswerText);
        final UserAnswerText _item;
        _item = new UserAnswerText(_tmpUserId,_tmpTitleId,_tmpQuesId,_tmpAnswerText);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserAnswerText findById(String id) {
    // The id text is used as a LIKE pattern against Id, so % and _ match any characters. A plain
    // number such as "7" selects the row whose Id is 7 but not the one whose Id is 17.
    final String _sql = "SELECT * FROM UserAnswersText WHERE Id LIKE ? ";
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
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswerText = _cursor.getColumnIndexOrThrow("answer_text");
      final UserAnswerText _result;
      // moveToFirst is false on an empty result, which gives null. With several matches, only the
      // first row becomes the result.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpTitleId;
        _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        final String _tmpAnswerText;
        _tmpAnswerText = _cursor.getString(_cursorIndexOfAnswerText);
        _result = new UserAnswerText(_tmpUserId,_tmpTitleId,_tmpQuesId,_tmpAnswerText);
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
  public List<UserAnswerText> findByQues(String q_id) {
    // This gathers every row whose ques_id matches the argument as a LIKE pattern. A pattern such
    // as "1%" would match question ids 1, 10 to 19, 100 to 199 and so on.
    final String _sql = "SELECT * FROM UserAnswersText WHERE ques_id LIKE ? ";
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
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswerText = _cursor.getColumnIndexOrThrow("answer_text");
      final List<UserAnswerText> _result = new ArrayList<UserAnswerText>(_cursor.getCount());
      // Each pass copies one row into a fresh UserAnswerText, so the list keeps the order SQLite
      // returns, which this query does not fix.
      while(_cursor.moveToNext()) {{
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpTitleId;
        _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        final String _tmpAnswerText;
        _tmpAnswerText = _cursor.getString(_cursorIndexOfAnswerText);
        final UserAnswerText _item;
        _item = new UserAnswerText(_tmpUserId,_tmpTitleId,_tmpQuesId,_tmpAnswerText);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
