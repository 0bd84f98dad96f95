/*
 * Implements VideoDao against a Room database. Three adapters built in the constructor turn Video
 * and VideoLike objects into bound insert and update statements. Each write method runs its
 * adapter inside a transaction. getList reads matching videos synchronously on the calling thread.
 * getLikeByPid and getLikeList return LiveData whose query runs again whenever the like table is
 * invalidated. Query rows are mapped to entity constructors in table column order.
 */
package com.ll.l_lib.room.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ll.l_lib.room.entity.Video;
import com.ll.l_lib.room.entity.VideoLike;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VideoDao_Impl implements VideoDao {
  // The single database that all adapters, transactions and queries share.
  private final RoomDatabase db;

  private final EntityInsertionAdapter<Video> __insertionAdapterOfVideo;

  private final EntityInsertionAdapter<VideoLike> __insertionAdapterOfVideoLike;

  private final EntityDeletionOrUpdateAdapter<VideoLike> __updateAdapterOfVideoLike;

  public VideoDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfVideo = new EntityInsertionAdapter<Video>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE replaces any row that breaks a uniqueness constraint instead of failing the
        // insert. Inserting a Video whose key already exists therefore overwrites that row.
        return "INSERT OR REPLACE INTO `video` (`vid`,`pid`,`title`,`desc`,`url`,`badge`,`weight`,`like`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Video value) {
        // Each nullable string getter binds SQL NULL when it returns null. Indexes 1 to 8 must
        // follow the column order in createQuery exactly.
        if (value.getVid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getVid());
        }
        if (value.getPid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDesc() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDesc());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUrl());
        }
        if (value.getBadge() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBadge());
        }
        // weight and like are bound as integers with no null branch.
        stmt.bindLong(7, value.getWeight());
        stmt.bindLong(8, value.getLike());
      }
    };
    this.__insertionAdapterOfVideoLike = new EntityInsertionAdapter<VideoLike>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict rule, applied to the like table's three columns.
        return "INSERT OR REPLACE INTO `like` (`pid`,`title`,`like`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoLike value) {
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        // Parameter 3 receives the like count. It is bound as an integer with no null check.
        stmt.bindLong(3, value.getLike());
      }
    };
    this.__updateAdapterOfVideoLike = new EntityDeletionOrUpdateAdapter<VideoLike>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail the statement. The WHERE clause finds the row
        // by the object's own pid.
        return "UPDATE OR ABORT `like` SET `pid` = ?,`title` = ?,`like` = ? WHERE `pid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoLike value) {
        // Parameters 1 to 3 set the columns, and parameter 4 repeats pid for the WHERE clause. For
        // example, VideoLike("p1","t",5) runs SET pid='p1', title='t', like=5 WHERE pid='p1', so
        // the row keeps its pid and only title and like change.
        if (value.getPid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPid());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getLike());
        if (value.getPid() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPid());
        }
      }
    };
  }

  @Override
  public void insert(final Video... video) {
    db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if every element of the varargs batch is inserted.
    // endTransaction in finally then commits, or rolls back the whole batch if any insert threw.
    db.beginTransaction();
    try {
      __insertionAdapterOfVideo.insert(video);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void insertLike(final VideoLike... like) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Same all-or-nothing transaction as insert, applied to the like rows.
      __insertionAdapterOfVideoLike.insert(like);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void updateVideoLike(final VideoLike videoLike) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // If no row has that pid, nothing changes. The affected-row count returned by handle is
      // ignored.
      __updateAdapterOfVideoLike.handle(videoLike);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public List<Video> getList(final String pid) {
    final String _sql = "Select * from video where pid = ?";
    // Takes a pooled query object with one argument slot. The finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pid binds NULL, and "pid = NULL" matches no row in SQL, so the result is then an
    // empty list.
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    db.assertNotSuspendingTransaction();
    // Runs on the caller's thread without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. A missing column throws.
      final int _cursorIndexOfVid = CursorUtil.getColumnIndexOrThrow(_cursor, "vid");
      final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfBadge = CursorUtil.getColumnIndexOrThrow(_cursor, "badge");
      final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
      final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
      // Presized to the cursor's row count, so a query with no matches gives an empty list, not
      // null.
      final List<Video> _result = new ArrayList<Video>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Video _item;
        final String _tmpVid;
        _tmpVid = _cursor.getString(_cursorIndexOfVid);
        final String _tmpPid;
        _tmpPid = _cursor.getString(_cursorIndexOfPid);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDesc;
        _tmpDesc = _cursor.getString(_cursorIndexOfDesc);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpBadge;
        _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
        final int _tmpWeight;
        _tmpWeight = _cursor.getInt(_cursorIndexOfWeight);
        final int _tmpLike;
        _tmpLike = _cursor.getInt(_cursorIndexOfLike);
        _item = new Video(_tmpVid,_tmpPid,_tmpTitle,_tmpDesc,_tmpUrl,_tmpBadge,_tmpWeight,_tmpLike);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both clean-up steps sit in finally, so they run even when a row fails to map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<VideoLike> getLikeByPid(final String pid) {
    final String _sql = "Select * from like where pid = ?";
    // The statement is bound once here and reused by every later run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pid);
    }
    // Watches only the like table, outside a transaction. Each invalidation while the LiveData is
    // observed runs call again, off the main thread.
    return db.getInvalidationTracker().createLiveData(new String[]{"like"}, false, new Callable<VideoLike>() {
      @Override
      public VideoLike call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final VideoLike _result;
          // Only the first matching row is used. With no match, the LiveData emits null.
          if (_cursor.moveToFirst()) {
            final String _tmpPid;
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpLike;
            _tmpLike = _cursor.getInt(_cursorIndexOfLike);
            _result = new VideoLike(_tmpPid,_tmpTitle,_tmpLike);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is finalized, because it must outlive
      // every re-run of call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<VideoLike>> getLikeList() {
    // Sorts by like count, highest first. like is backtick-quoted here because LIKE is an SQL
    // keyword.
    final String _sql = "Select * from like order by `like` desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return db.getInvalidationTracker().createLiveData(new String[]{"like"}, false, new Callable<List<VideoLike>>() {
      @Override
      public List<VideoLike> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "pid");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLike = CursorUtil.getColumnIndexOrThrow(_cursor, "like");
          final List<VideoLike> _result = new ArrayList<VideoLike>(_cursor.getCount());
          // Rows are added in the query's descending order, and an empty table yields an empty
          // list.
          while(_cursor.moveToNext()) {
            final VideoLike _item;
            final String _tmpPid;
            _tmpPid = _cursor.getString(_cursorIndexOfPid);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpLike;
            _tmpLike = _cursor.getInt(_cursorIndexOfLike);
            _item = new VideoLike(_tmpPid,_tmpTitle,_tmpLike);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as in getLikeByPid, since the shared statement is queried on every
        // invalidation.
        _statement.release();
      }
    });
  }
}
