/*
 * Maps Video objects to the noraVideos table, where each row holds a title, an etitle and two URL
 * strings, vid_url and evid_url, under an Id key. The constructor prepares an insert adapter and a
 * delete adapter on the shared database, and insertAll and delete each run one of them inside a
 * transaction. getAll returns every video with the largest key first. findById looks up one row by
 * a LIKE match on Id, and both reads rebuild each Video from its four strings before setting its
 * Id.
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

public class VideoDao_Impl implements VideoDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapterOfVideo;

  private final EntityDeletionOrUpdateAdapter deletionAdapterOfVideo;

  public VideoDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(db) {
      @Override
      public String createQuery() {
        // nullif maps an id of 0 to NULL so a new video can take a key from the table. OR ABORT
        // throws on a constraint conflict, such as a nonzero Id that is already stored.
        return "INSERT OR ABORT INTO `noraVideos`(`Id`,`title`,`etitle`,`vid_url`,`evid_url`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        stmt.bindLong(1, value.getId());
        // Each of the four strings may be null and is then stored as SQL NULL, so a video can be
        // saved without, for example, its evid_url.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getEtitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEtitle());
        }
        if (value.getVid_url() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getVid_url());
        }
        if (value.getEvid_url() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getEvid_url());
        }
      }
    };
    this.deletionAdapterOfVideo = new EntityDeletionOrUpdateAdapter<Video>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `noraVideos` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Deletion looks only at the Id, so the object passed in need not match the stored
        // strings.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void insertAll(Video video) {
    // The insert commits only if it returns normally. An exception skips setTransactionSuccessful,
    // and endTransaction then discards the change.
    db.beginTransaction();
    try {
      insertionAdapterOfVideo.insert(video);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(Video video) {
    db.beginTransaction();
    try {
      deletionAdapterOfVideo.handle(video);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Video> getAll() {
    // Sorting by Id DESC puts the largest key first, so rows with Id 1, 2 and 3 come back as 3, 2,
    // 1. With no filter there is nothing to bind, hence the zero arguments passed to acquire.
    final String _sql = "SELECT * FROM noraVideos ORDER BY Id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfEtitle = _cursor.getColumnIndexOrThrow("etitle");
      final int _cursorIndexOfVidUrl = _cursor.getColumnIndexOrThrow("vid_url");
      final int _cursorIndexOfEvidUrl = _cursor.getColumnIndexOrThrow("evid_url");
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while(_cursor.moveToNext()) {{
        final String _tmpTitle;
        // getString returns null for a NULL column, matching how the insert adapter stores missing
        // strings.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpEtitle;
        _tmpEtitle = _cursor.getString(_cursorIndexOfEtitle);
        final String _tmpVidUrl;
        _tmpVidUrl = _cursor.getString(_cursorIndexOfVidUrl);
        final String _tmpEvidUrl;
        _tmpEvidUrl = _cursor.getString(_cursorIndexOfEvidUrl);
        final Video _item;
        _item = new Video(_tmpTitle,_tmpEtitle,_tmpVidUrl,_tmpEvidUrl);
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
  public Video findById(String id) {
    // Id is tested with LIKE against the bound text, so "5" finds the row with Id 5. A null id
    // binds NULL, which finds nothing, and the method then returns null.
    final String _sql = "SELECT * FROM noraVideos WHERE Id LIKE ? ";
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
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfEtitle = _cursor.getColumnIndexOrThrow("etitle");
      final int _cursorIndexOfVidUrl = _cursor.getColumnIndexOrThrow("vid_url");
      final int _cursorIndexOfEvidUrl = _cursor.getColumnIndexOrThrow("evid_url");
      final Video _result;
      // Only the first row is turned into a Video, and finding none gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpEtitle;
        _tmpEtitle = _cursor.getString(_cursorIndexOfEtitle);
        final String _tmpVidUrl;
        _tmpVidUrl = _cursor.getString(_cursorIndexOfVidUrl);
        final String _tmpEvidUrl;
        _tmpEvidUrl = _cursor.getString(_cursorIndexOfEvidUrl);
        _result = new Video(_tmpTitle,_tmpEtitle,_tmpVidUrl,_tmpEvidUrl);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
