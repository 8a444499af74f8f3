/*
 * Stores and looks up rows of the Ncenters table through Room, mapping each row to a Center with
 * nine columns: Id, name, ename, addr, eaddr, phone, lat, lng and type. The constructor builds
 * three adapters once, holding the insert, delete and update statements. insertAll, delete and
 * update each run one adapter inside a transaction of their own. The read methods getAll,
 * findByType and findById acquire a pooled RoomSQLiteQuery, copy cursor rows into Center objects
 * field by field, and close the cursor and release the statement in finally. lat and lng travel as
 * text in both directions, while Id and type are bound and read as integers.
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

public class CenterDao_Impl implements CenterDao {
  private final RoomDatabase db;

  /**
   * Created once in the constructor and reused by every insertAll call.
   */
  private final EntityInsertionAdapter insertionAdapterOfCenter;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfCenter;

  /**
   * Shares its base class with the delete adapter and differs from it only in its SQL and in what
   * bind writes.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapterOfCenter;

  public CenterDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfCenter = new EntityInsertionAdapter<Center>(db) {
      @Override
      public String createQuery() {
        // OR ABORT makes inserting an Id that already exists throw a constraint error instead of
        // replacing the row.
        return "INSERT OR ABORT INTO `Ncenters`(`Id`,`name`,`ename`,`addr`,`eaddr`,`phone`,`lat`,`lng`,`type`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Center value) {
        // Placeholders are numbered from 1 and must follow the column order of the INSERT. The
        // string fields take bindNull when null because bindString rejects null.
        stmt.bindLong(1, value.getId());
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
        if (value.getAddr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddr());
        }
        if (value.getEaddr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEaddr());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        // lat and lng are bound as strings, so coordinates are stored as the exact text the Center
        // holds, not as numbers.
        if (value.getLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLng());
        }
        // type is an int and is bound without a null branch; it is the value findByType later
        // compares against.
        stmt.bindLong(9, value.getType());
      }
    };
    this.deletionAdapterOfCenter = new EntityDeletionOrUpdateAdapter<Center>(db) {
      @Override
      public String createQuery() {
        // Rows are matched on Id alone, so only the passed Center's Id is used.
        return "DELETE FROM `Ncenters` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Center value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapterOfCenter = new EntityDeletionOrUpdateAdapter<Center>(db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine for the SET list and the last for WHERE. A Center whose Id is not
        // in the table updates zero rows and is not inserted.
        return "UPDATE OR ABORT `Ncenters` SET `Id` = ?,`name` = ?,`ename` = ?,`addr` = ?,`eaddr` = ?,`phone` = ?,`lat` = ?,`lng` = ?,`type` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Center value) {
        stmt.bindLong(1, value.getId());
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
        if (value.getAddr() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAddr());
        }
        if (value.getEaddr() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEaddr());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPhone());
        }
        if (value.getLat() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getLat());
        }
        if (value.getLng() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLng());
        }
        stmt.bindLong(9, value.getType());
        // The WHERE key and the SET Id both come from getId, so an update rewrites the Id to its
        // current value and can never move a row to a new Id.
        stmt.bindLong(10, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Center center) {
    // A thrown constraint error skips setTransactionSuccessful, so endTransaction rolls the insert
    // back and the exception still propagates.
    db.beginTransaction();
    try {
      insertionAdapterOfCenter.insert(center);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Center center) {
    db.beginTransaction();
    try {
      // Deleting an Id that is absent changes zero rows and does not throw.
      deletionAdapterOfCenter.handle(center);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(Center center) {
    db.beginTransaction();
    try {
      // update is void, so the caller cannot tell whether a row matched.
      updateAdapterOfCenter.handle(center);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Center> getAll() {
    final String _sql = "SELECT * FROM Ncenters";
    // acquire takes a zero-argument query from Room's shared pool; release in finally returns it
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      // All nine column positions are resolved by name once, before the loop; a missing column
      // throws at once.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEname = _cursor.getColumnIndexOrThrow("ename");
      final int _cursorIndexOfAddr = _cursor.getColumnIndexOrThrow("addr");
      final int _cursorIndexOfEaddr = _cursor.getColumnIndexOrThrow("eaddr");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // getCount presizes the list; no rows gives an empty list, not null.
      final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Center _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEname;
        _tmpEname = _cursor.getString(_cursorIndexOfEname);
        final String _tmpAddr;
        _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
        final String _tmpEaddr;
        _tmpEaddr = _cursor.getString(_cursorIndexOfEaddr);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpLat;
        // lat and lng are read with getString, matching how they were bound, and come back null
        // where NULL was stored.
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        // Constructor arguments follow the table's column order; reordering either side would put
        // values in the wrong fields.
        _item = new Center(_tmpId,_tmpName,_tmpEname,_tmpAddr,_tmpEaddr,_tmpPhone,_tmpLat,_tmpLng,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Center> findByType(String type) {
    // type is read and bound elsewhere as an integer, but here the argument is text compared with
    // LIKE, which compares text forms. So "2" matches rows whose type is 2, and % or _ in the
    // argument act as wildcards.
    final String _sql = "SELECT * FROM Ncenters WHERE type LIKE ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL LIKE anything is never true, so a null type returns an empty list.
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfEname = _cursor.getColumnIndexOrThrow("ename");
      final int _cursorIndexOfAddr = _cursor.getColumnIndexOrThrow("addr");
      final int _cursorIndexOfEaddr = _cursor.getColumnIndexOrThrow("eaddr");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Mapping is identical to getAll; only the WHERE clause differs.
      final List<Center> _result = new ArrayList<Center>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Center _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEname;
        _tmpEname = _cursor.getString(_cursorIndexOfEname);
        final String _tmpAddr;
        _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
        final String _tmpEaddr;
        _tmpEaddr = _cursor.getString(_cursorIndexOfEaddr);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item = new Center(_tmpId,_tmpName,_tmpEname,_tmpAddr,_tmpEaddr,_tmpPhone,_tmpLat,_tmpLng,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Center findById(String id) {
    // Id is matched with LIKE against the text argument, so "7" finds the center with Id 7; a null
    // id matches nothing.
    final String _sql = "SELECT * FROM Ncenters WHERE Id LIKE ? ";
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
      final int _cursorIndexOfAddr = _cursor.getColumnIndexOrThrow("addr");
      final int _cursorIndexOfEaddr = _cursor.getColumnIndexOrThrow("eaddr");
      final int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
      final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
      final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final Center _result;
      // Only the first matching row is mapped; with no rows, moveToFirst is false and null is
      // returned.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpEname;
        _tmpEname = _cursor.getString(_cursorIndexOfEname);
        final String _tmpAddr;
        _tmpAddr = _cursor.getString(_cursorIndexOfAddr);
        final String _tmpEaddr;
        _tmpEaddr = _cursor.getString(_cursorIndexOfEaddr);
        final String _tmpPhone;
        _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        final String _tmpLat;
        _tmpLat = _cursor.getString(_cursorIndexOfLat);
        final String _tmpLng;
        _tmpLng = _cursor.getString(_cursorIndexOfLng);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _result = new Center(_tmpId,_tmpName,_tmpEname,_tmpAddr,_tmpEaddr,_tmpPhone,_tmpLat,_tmpLng,_tmpType);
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
