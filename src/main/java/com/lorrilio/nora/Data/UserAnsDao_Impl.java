/*
 * Stores, removes and reads UserAnswer rows in the UserAnswers table over a RoomDatabase. The
 * constructor builds one insert adapter and one delete adapter on the shared database, and
 * insertAll and delete each run a single adapter call inside its own transaction. getAll, findById
 * and findByQues each bind one text argument and map every cursor row to a UserAnswer through its
 * four-value constructor plus setId. Each of them frees its cursor and pooled statement in a
 * finally block.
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

public class UserAnsDao_Impl implements UserAnsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfUserAnswer;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfUserAnswer;

  public UserAnsDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfUserAnswer = new EntityInsertionAdapter<UserAnswer>(db) {
      @Override
      public String createQuery() {
        // nullif turns a bound id of 0 into NULL, so an unsaved answer with id 0 leaves the key
        // for the table to assign, while any nonzero id is written as given. OR ABORT makes a key
        // or other constraint clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `UserAnswers`(`Id`,`user_id`,`title_id`,`ques_id`,`answer_id`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswer value) {
        // Positions 1 to 5 must follow the column order in createQuery. All five are bound as
        // longs from int getters, so none is NULL except through the nullif on position 1.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getUser_id());
        stmt.bindLong(3, value.getTitle_id());
        stmt.bindLong(4, value.getQues_id());
        stmt.bindLong(5, value.getAnswer_id());
      }
    };
    this.deletionAdapterOfUserAnswer = new EntityDeletionOrUpdateAdapter<UserAnswer>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `UserAnswers` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserAnswer value) {
        // Only the Id is bound, so an answer still holding id 0 matches a row only if one is
        // stored with Id 0.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(UserAnswer answer) {
    // If insert throws, for example on an OR ABORT conflict, setTransactionSuccessful is skipped
    // and endTransaction in finally rolls the insert back before the exception reaches the caller.
    db.beginTransaction();
    try {
      insertionAdapterOfUserAnswer.insert(answer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(UserAnswer answer) {
    db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here, so a missing row is not
      // an error.
      deletionAdapterOfUserAnswer.handle(answer);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<UserAnswer> getAll(String id) {
    // The argument is compared with title_id, so it selects every answer under one title. A null
    // id binds NULL, and title_id = NULL is never true, so the list comes back empty.
    final String _sql = "SELECT * FROM UserAnswers WHERE title_id = ?";
    // acquire takes a pooled statement sized for one argument. The release in finally returns it
    // to the pool, so it runs on every path, including when mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      // Column positions are looked up once before the loop. A missing column throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfTitleId = _cursor.getColumnIndexOrThrow("title_id");
      final int _cursorIndexOfQuesId = _cursor.getColumnIndexOrThrow("ques_id");
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answer_id");
      final List<UserAnswer> _result = new ArrayList<UserAnswer>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpTitleId;
        _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        final int _tmpAnswerId;
        _tmpAnswerId = _cursor.getInt(_cursorIndexOfAnswerId);
        final UserAnswer _item;
        _item = new UserAnswer(_tmpUserId,_tmpTitleId,_tmpQuesId,_tmpAnswerId);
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
  public UserAnswer findById(String id) {
    // LIKE treats % and _ in the argument as wildcards and compares ASCII letters without regard
    // to case, so the bound text is matched as a pattern against Id rather than tested for
    // equality.
    final String _sql = "SELECT * FROM UserAnswers WHERE Id LIKE ? ";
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
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answer_id");
      final UserAnswer _result;
      // Only the first matching row is read, and any further matches are ignored. No match yields
      // null.
      if(_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpTitleId;
        _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        final int _tmpAnswerId;
        _tmpAnswerId = _cursor.getInt(_cursorIndexOfAnswerId);
        _result = new UserAnswer(_tmpUserId,_tmpTitleId,_tmpQuesId,_tmpAnswerId);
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
  public List<UserAnswer> findByQues(String q_id) {
    // This uses the same LIKE matching as findById but on ques_id, and it collects every matching
    // row, such as all answers to one question. A null q_id matches nothing and gives an empty
    // list.
    final String _sql = "SELECT * FROM UserAnswers WHERE ques_id LIKE ? ";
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
      final int _cursorIndexOfAnswerId = _cursor.getColumnIndexOrThrow("answer_id");
      final List<UserAnswer> _result = new ArrayList<UserAnswer>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpTitleId;
        _tmpTitleId = _cursor.getInt(_cursorIndexOfTitleId);
        final int _tmpQuesId;
        _tmpQuesId = _cursor.getInt(_cursorIndexOfQuesId);
        final int _tmpAnswerId;
        _tmpAnswerId = _cursor.getInt(_cursorIndexOfAnswerId);
        final UserAnswer _item;
        _item = new UserAnswer(_tmpUserId,_tmpTitleId,_tmpQuesId,_tmpAnswerId);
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
