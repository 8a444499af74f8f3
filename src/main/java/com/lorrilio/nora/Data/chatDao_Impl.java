/*
 * Stores group-chat rows in the chating table and reads them back as Chats summaries. Inserts
 * write all five columns but let the database choose the key when the Id is 0, and deletes match
 * on Id. Both writes run in a transaction that commits only on success. getAll returns only user
 * name, text and date, with duplicate combinations of these merged.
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

public class chatDao_Impl implements chatDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfChat;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfChat;

  public chatDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfChat = new EntityInsertionAdapter<Chat>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an Id of 0 as NULL, so a Chat built without an Id gets its key from
        // the database; any other Id is used as given, and a repeated one makes OR ABORT roll the
        // insert back.
        return "INSERT OR ABORT INTO `chating`(`Id`,`user_name`,`text`,`date`,`status`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        stmt.bindLong(1, value.getId());
        if (value.getUser_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_name());
        }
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
        // status is written here but never read back, since getAll selects only the three text
        // columns.
        stmt.bindLong(5, value.getStatus());
      }
    };
    this.deletionAdapterOfChat = new EntityDeletionOrUpdateAdapter<Chat>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `chating` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Chat value) {
        // Deletes by Id, so a Chat whose Id is still 0 matches no stored row and deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Chat message) {
    db.beginTransaction();
    try {
      insertionAdapterOfChat.insert(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Chat message) {
    db.beginTransaction();
    try {
      deletionAdapterOfChat.handle(message);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Chats> getAll() {
    // DISTINCT merges rows that share user_name, text and date: two copies of one message stored
    // with different Id or status come back as a single Chats.
    final String _sql = "SELECT DISTINCT user_name, text, date FROM chating";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("user_name");
      final int _cursorIndexOfText = _cursor.getColumnIndexOrThrow("text");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      // An empty table returns an empty list.
      final List<Chats> _result = new ArrayList<Chats>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Chats _item;
        final String _tmpUser_name;
        _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item = new Chats(_tmpUser_name,_tmpText,_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
