/*
 * Stores and reads rows of the NWays table, each holding an Id, a name and an ename. Inserts and
 * deletes go through two adapters built once in the constructor, each run inside its own
 * transaction. findById and getAll borrow a pooled statement, map cursor rows into Way objects,
 * and always close the cursor and release the statement in finally.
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

public class WaysDao_Impl implements WaysDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfWay;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfWay;

  public WaysDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfWay = new EntityInsertionAdapter<Way>(db) {
      @Override
      public String createQuery() {
        // The caller's Id is inserted as given, so a duplicate makes OR ABORT throw and roll back
        // the transaction in insertAll.
        return "INSERT OR ABORT INTO `NWays`(`Id`,`name`,`ename`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Way value) {
        stmt.bindLong(1, value.getId());
        // Either name column may be null; null is bound as SQL NULL and reads back as null in
        // findById and getAll.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEname());
        }
      }
    };
    this.deletionAdapterOfWay = new EntityDeletionOrUpdateAdapter<Way>(db) {
      @Override
      public String createQuery() {
        // Only the Id of the passed Way is used.
        return "DELETE FROM `NWays` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Way value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Way waysInfo) {
    // The insert commits only if it returns without throwing, because endTransaction in finally
    // rolls back when setTransactionSuccessful was not reached.
    db.beginTransaction();
    try {
      insertionAdapterOfWay.insert(waysInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Way waysInfo) {
    db.beginTransaction();
    try {
      deletionAdapterOfWay.handle(waysInfo);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Way findById(String id) {
    // LIKE compares Id as text, so "4" finds Id 4, while % or _ widen the match. A null id matches
    // nothing, and the method then returns null.
    final String _sql = "SELECT * FROM NWays WHERE Id LIKE ? ";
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
      final int _cursorIndexOfEname = _cursor.getColumnIndexOrThrow("ename");
      final Way _result;
      // When several rows match, only the first is turned into a Way.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEname;
        _tmpEname = _cursor.getString(_cursorIndexOfEname);
        _result = new Way(_tmpId,_tmpName,_tmpEname);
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
  public List<Way> getAll() {
    final String _sql = "SELECT * FROM NWays";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEname = _cursor.getColumnIndexOrThrow("ename");
      // An empty table gives an empty list, not null.
      final List<Way> _result = new ArrayList<Way>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Way _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEname;
        _tmpEname = _cursor.getString(_cursorIndexOfEname);
        _item = new Way(_tmpId,_tmpName,_tmpEname);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
