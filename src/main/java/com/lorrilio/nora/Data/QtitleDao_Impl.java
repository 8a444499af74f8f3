/*
 * Stores QTitle rows (Id, name, name_en, status) in the Qtitles table and marks rows by setting
 * their status to 1. The constructor prepares an insert adapter, a delete-by-Id adapter and one
 * shared UPDATE, and insertAll, delete and update each run inside their own transaction. getAll
 * and findById build each QTitle through a four-argument constructor that takes the Id directly.
 * The SQL spells the table Qtitles and QtITLES, which SQLite treats as one table because
 * identifiers are case-insensitive.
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

public class QtitleDao_Impl implements QtitleDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfQTitle;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfQTitle;

  private final SharedSQLiteStatement preparedStmtOfUpdate;

  public QtitleDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfQTitle = new EntityInsertionAdapter<QTitle>(db) {
      @Override
      public String createQuery() {
        // Every value, Id included, is bound as given without nullif, so an Id of 0 is written as
        // 0 and the key always comes from the caller.
        return "INSERT OR ABORT INTO `Qtitles`(`Id`,`name`,`name_en`,`status`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QTitle value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getName_en() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName_en());
        }
        // status is bound as a number and is never NULL on insert.
        stmt.bindLong(4, value.getStatus());
      }
    };
    // Only the Id of the passed QTitle decides which row is deleted.
    this.deletionAdapterOfQTitle = new EntityDeletionOrUpdateAdapter<QTitle>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Qtitles` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QTitle value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.preparedStmtOfUpdate = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Sets status to 1 for every row whose Id matches the pattern. For example, "2%" marks Ids
        // 2, 20, 21 and so on. No statement here sets status back to another value.
        final String _query = "UPDATE QtITLES SET status = 1 WHERE Id LIKE ? ";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(QTitle qTitle) {
    // A failed insert leaves the transaction unmarked, so it is rolled back when it ends.
    db.beginTransaction();
    try {
      insertionAdapterOfQTitle.insert(qTitle);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(QTitle qTitle) {
    db.beginTransaction();
    try {
      deletionAdapterOfQTitle.handle(qTitle);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(String id) {
    // The shared statement is acquired before the transaction and released in the finally block,
    // after endTransaction.
    final SupportSQLiteStatement _stmt = preparedStmtOfUpdate.acquire();
    db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // The updated-row count is not checked, so an id matching no row is silently ignored.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public List<QTitle> getAll() {
    // With no ORDER BY, SQLite decides the row order, and an empty table gives an empty list.
    final String _sql = "SELECT * FROM QtITLES";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("name_en");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final List<QTitle> _result = new ArrayList<QTitle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QTitle _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpName_en;
        _tmpName_en = _cursor.getString(_cursorIndexOfNameEn);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        // The Id goes straight into the constructor, so no setId call follows.
        _item = new QTitle(_tmpId,_tmpName,_tmpName_en,_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QTitle findById(String id) {
    // LIKE compares Id as text, so % and _ in id act as wildcards and only the first matching row
    // is returned. A null id matches nothing, and null comes back.
    final String _sql = "SELECT * FROM QtITLES WHERE Id LIKE ? ";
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
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfNameEn = _cursor.getColumnIndexOrThrow("name_en");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final QTitle _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpName_en;
        _tmpName_en = _cursor.getString(_cursorIndexOfNameEn);
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        _result = new QTitle(_tmpId,_tmpName,_tmpName_en,_tmpStatus);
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
