/*
 * Stores, removes and reads CenterWay rows in the NCenterWays table through Room's RoomDatabase.
 * The constructor builds two reusable statement adapters once: one inserts a row and one deletes a
 * row by Id. insertAll and delete each run one adapter inside their own transaction. getAll and
 * findById bind one string argument, copy the cursor rows into CenterWay objects, and close the
 * cursor and release the query in a finally block.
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

public class CenterWaysDao_Impl implements CenterWaysDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfCenterWay;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfCenterWay;

  public CenterWaysDao_Impl(RoomDatabase db) {
    this.db = db;
    // The insert adapter binds four values in column order. A null String field is bound as SQL
    // NULL rather than skipped, so placeholder positions never shift.
    this.insertionAdapterOfCenterWay = new EntityInsertionAdapter<CenterWay>(db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an Id of 0 into NULL and leaves the key to the database, while any
        // other Id, for example 12, is written as 12. OR ABORT makes a constraint clash throw and
        // undo this statement.
        return "INSERT OR ABORT INTO `NCenterWays`(`Id`,`way_id`,`center_id`,`price`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CenterWay value) {
        stmt.bindLong(1, value.getId());
        if (value.getWay_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWay_id());
        }
        if (value.getCenter_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCenter_id());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPrice());
        }
      }
    };
    // Deletion matches on Id alone, so the other fields of the passed object play no part, and an
    // Id with no row deletes nothing.
    this.deletionAdapterOfCenterWay = new EntityDeletionOrUpdateAdapter<CenterWay>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NCenterWays` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CenterWay value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(CenterWay center) {
    // If insert throws, endTransaction runs in the finally block without setTransactionSuccessful
    // having been called, so the write is rolled back.
    db.beginTransaction();
    try {
      insertionAdapterOfCenterWay.insert(center);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(CenterWay center) {
    // Uses the same transaction pattern as insertAll, and the affected-row count that handle
    // returns is not used.
    db.beginTransaction();
    try {
      deletionAdapterOfCenterWay.handle(center);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<CenterWay> getAll(String id) {
    // LIKE treats the argument as a pattern, so % and _ in id act as wildcards against center_id.
    // A null id binds NULL, which matches no row, so the result is an empty list.
    final String _sql = "SELECT * FROM NCenterWays WHERE center_id LIKE ? ";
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
      final int _cursorIndexOfWayId = _cursor.getColumnIndexOrThrow("way_id");
      final int _cursorIndexOfCenterId = _cursor.getColumnIndexOrThrow("center_id");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      // The list is sized from the cursor's row count, so copying the rows does not make it
      // regrow.
      final List<CenterWay> _result = new ArrayList<CenterWay>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpWayId;
        _tmpWayId = _cursor.getString(_cursorIndexOfWayId);
        final String _tmpCenterId;
        _tmpCenterId = _cursor.getString(_cursorIndexOfCenterId);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        final CenterWay _item;
        // The CenterWay constructor takes no Id, so the Id column is read on its own and set after
        // construction.
        _item = new CenterWay(_tmpWayId,_tmpCenterId,_tmpPrice);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }}
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here frees both even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CenterWay findById(String id) {
    // LIKE compares Id as text. id "1" matches only Id 1, but "1%" matches 1, 10, 15 and so on.
    // Only the first row the cursor returns is used, and null is returned when none match.
    final String _sql = "SELECT * FROM NCenterWays WHERE Id LIKE ? ";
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
      final int _cursorIndexOfWayId = _cursor.getColumnIndexOrThrow("way_id");
      final int _cursorIndexOfCenterId = _cursor.getColumnIndexOrThrow("center_id");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final CenterWay _result;
      if(_cursor.moveToFirst()) {
        final String _tmpWayId;
        _tmpWayId = _cursor.getString(_cursorIndexOfWayId);
        final String _tmpCenterId;
        _tmpCenterId = _cursor.getString(_cursorIndexOfCenterId);
        final String _tmpPrice;
        _tmpPrice = _cursor.getString(_cursorIndexOfPrice);
        _result = new CenterWay(_tmpWayId,_tmpCenterId,_tmpPrice);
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
