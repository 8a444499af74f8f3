/*
 * Stores direct messages in the messages table and reads them back as Message objects. An Id of 0
 * on insert lets the database assign the key, and deletes match on Id. findById selects the rows
 * of one doctor_id, and getAll selects every row. Both build each Message from doctor_id, text,
 * date and status, then set the stored Id afterwards, so read-back messages carry their real key.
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

public class messDao_Impl implements messDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfMessage;

  public messDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an unset Id of 0 as NULL so the database assigns one. For example,
        // two new messages inserted one after another both bind 0, and both get stored.
        return "INSERT OR ABORT INTO `messages`(`Id`,`doctor_id`,`text`,`date`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
        // doctor_id is bound as a number, and the queries below compare it with LIKE as text.
        stmt.bindLong(2, value.getDoctor_id());
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        stmt.bindLong(5, value.getStatus());
      }
    };
    this.deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `messages` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Message message) {
    db.beginTransaction();
    try {
      insertionAdapterOfMessage.insert(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Message message) {
    db.beginTransaction();
    try {
      // Uses only the Id; a Message never read back from the table still holds Id 0 and deletes
      // nothing.
      deletionAdapterOfMessage.handle(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Message> findById(String id) {
    // Filters on doctor_id, not on Id: "2" returns every message whose doctor_id is 2, in the
    // order the query yields. Wildcards in the argument widen the match, and a null argument
    // returns an empty list.
    final String _sql = "SELECT * FROM messages WHERE doctor_id LIKE ? ";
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
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final int _tmpDoctorId;
        _tmpDoctorId = _cursor.getInt(_cursorIndexOfDoctorId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Message _item;
        // The constructor takes no Id, so the key read from the row is applied with setId right
        // after; without it each returned Message would keep the Id the constructor leaves.
        _item = new Message(_tmpDoctorId,_tmpText,_tmpDate,_tmpStatus);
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
  public List<Message> getAll() {
    // Same mapping as findById, over every row; an empty table gives an empty list.
    final String _sql = "SELECT  * FROM messages";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfDoctorId = _cursor.getColumnIndexOrThrow("doctor_id");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final int _tmpDoctorId;
        _tmpDoctorId = _cursor.getInt(_cursorIndexOfDoctorId);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Message _item;
        _item = new Message(_tmpDoctorId,_tmpText,_tmpDate,_tmpStatus);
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
