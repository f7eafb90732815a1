/*
 * Persists notification payloads keyed by id, each with a payload string and a
 * NotificationPayloadType flag stored as a number. Writes go through the insertion adapter or one
 * of three shared statements, and each runs in a transaction of its own; the shared statements are
 * released in finally. The single read prepares a pooled query per call. The flag is written as a
 * number and read back by matching it against each constant's getValue, so only a number that some
 * constant yields can be read without an exception.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import app.data.entity.NotificationPayloadEntity;
import app.data.entity.NotificationPayloadType;
import app.data.entity.NotificationPayloadTypeUtilsKt;

import java.util.NoSuchElementException;

public final class NotificationPayloadDaoImpl implements NotificationStore {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<NotificationPayloadEntity> __insertionAdapterOfNotificationPayloadEntity;

  public final SharedSQLiteStatement __preparedStmtOfDeleteNotification;

  public final SharedSQLiteStatement __preparedStmtOfUpdatePayloadType;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByPayloadType;

  public NotificationPayloadDaoImpl(RoomDatabase __db) {
    this.database = __db;
    this.__insertionAdapterOfNotificationPayloadEntity = new EntityInsertionAdapter<NotificationPayloadEntity>(__db) {
      @Override
      public String createQuery() {
        // Saving a payload under an id that already exists replaces the stored row.
        return "INSERT OR REPLACE INTO `notification_payload` (`notification_payload_notification_payload_id`,`notification_payload_notification_payload`,`notification_payload_notification_payload_to_delete_flag`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotificationPayloadEntity value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPayload() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPayload());
        }
        final long _tmp;
        // The enum flag is turned into its stored number by toValue before binding; the read path
        // maps it back by comparing against getValue.
        _tmp = NotificationPayloadTypeUtilsKt.toValue(value.getDeleteFlag());
        stmt.bindLong(3, _tmp);
      }
    };
    this.__preparedStmtOfDeleteNotification = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "\n"
                + "        DELETE FROM notification_payload\n"
                + "        WHERE notification_payload_notification_payload_id=?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePayloadType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SET comes before WHERE, so the new flag is parameter 1 and the id is parameter 2.
        final String _query = "\n"
                + "        UPDATE notification_payload\n"
                + "        SET notification_payload_notification_payload_to_delete_flag=?\n"
                + "        WHERE notification_payload_notification_payload_id=?\n"
                + "    ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByPayloadType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches on the stored number alone, so every payload carrying that flag is removed
        // whatever its id.
        final String _query = "\n"
                + "        DELETE FROM notification_payload\n"
                + "        WHERE notification_payload_notification_payload_to_delete_flag=?\n"
                + "    ";
        return _query;
      }
    };
  }

  @Override
  public void insertNotificationPayload(NotificationPayloadEntity notificationPayload) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      __insertionAdapterOfNotificationPayloadEntity.insert(notificationPayload);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public NotificationPayloadEntity getNotificationPayload(final String id) {
    final String _sql = "\n"
            + "        SELECT `notification_payload`.`notification_payload_notification_payload_id` AS `notification_payload_notification_payload_id`, `notification_payload`.`notification_payload_notification_payload` AS `notification_payload_notification_payload`, `notification_payload`.`notification_payload_notification_payload_to_delete_flag` AS `notification_payload_notification_payload_to_delete_flag` FROM notification_payload\n"
            + "        WHERE notification_payload_notification_payload_id=?\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    this.database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
    try {
      // Column indexes are looked up by the aliased names in the SELECT; a missing column throws
      // IllegalArgumentException here instead of reading the wrong field.
      final int _cursorIndexOfNotificationPayloadNotificationPayloadId = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_payload_notification_payload_id");
      final int _cursorIndexOfNotificationPayloadNotificationPayload = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_payload_notification_payload");
      final int _cursorIndexOfNotificationPayloadNotificationPayloadToDeleteFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "notification_payload_notification_payload_to_delete_flag");
      final NotificationPayloadEntity _result;
      // Only the first row is read.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfNotificationPayloadNotificationPayloadId);
        final String _tmpPayload;
        _tmpPayload = _cursor.getString(_cursorIndexOfNotificationPayloadNotificationPayload);
        NotificationPayloadType _tmpDeleteFlag = null;
        final int _tmp;
        // Example: a stored 1 becomes the constant whose getValue returns 1; the loop stops at the
        // first match in declaration order.
        _tmp = _cursor.getInt(_cursorIndexOfNotificationPayloadNotificationPayloadToDeleteFlag);
        // the stored flag must match one of the enum constants
        for (NotificationPayloadType _type : NotificationPayloadType.values()) {
          if (_tmp == _type.getValue()) {
            _tmpDeleteFlag = _type;
            break;
          }
        }
        // A stored number that no constant yields ends in NoSuchElementException rather than in an
        // entity with a null flag.
        if (_tmpDeleteFlag == null) {
          throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
        _result = new NotificationPayloadEntity(_tmpId,_tmpPayload,_tmpDeleteFlag);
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
  public void deleteNotification(String id) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotification.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      __preparedStmtOfDeleteNotification.release(_stmt);
    }
  }

  @Override
  public void updatePayloadType(String id, NotificationPayloadType notificationPayloadType) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePayloadType.acquire();
    int _argIndex = 1;
    final long _tmp;
    _tmp = notificationPayloadType.getValue();
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      __preparedStmtOfUpdatePayloadType.release(_stmt);
    }
  }

  @Override
  public void deleteByPayloadType(NotificationPayloadType notificationPayloadType) {
    this.database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPayloadType.acquire();
    int _argIndex = 1;
    final long _tmp;
    _tmp = notificationPayloadType.getValue();
    _stmt.bindLong(_argIndex, _tmp);
    this.database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
      __preparedStmtOfDeleteByPayloadType.release(_stmt);
    }
  }
}
