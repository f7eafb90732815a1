/*
 * Stores ThreadSummary records as rows of the groups table and deletes a single group by id,
 * implementing DestinationsDao. The insertion adapter maps twenty-three fields to columns by
 * position, turning booleans into 0 or 1 and nullable strings into SQL NULL. insertAll writes a
 * whole batch in one transaction. deleteGroupById borrows the shared DELETE statement, runs it in
 * its own transaction and hands it back. Both methods first check that they are not inside a
 * coroutine-based transaction.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.entity.ThreadSummary;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements DestinationsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<ThreadSummary> __insertionAdapterOfThreadSummary;

  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public GroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThreadSummary = new EntityInsertionAdapter<ThreadSummary>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE swaps in the new row when one conflicts on a unique key. The 23
        // placeholders bind in the listed column order, so column 15, groups_pepper_url, takes
        // siteUrl, and columns 11 and 12 take the icon URLs. A column added here needs a
        // placeholder and a bind at the matching position.
        return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ThreadSummary value) {
        // Positions 1 to 4, 7, 8, 18 and 19 are numeric fields bound directly with bindLong; each
        // string position checks for null first.
        statement.bindLong(1, value.id);
        statement.bindLong(2, value.activeDealCount);
        statement.bindLong(3, value.activeVoucherCount);
        statement.bindLong(4, value.commentCount);
        if (value.description == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.description);
        }
        if (value.descriptionWithoutLineBreaks == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.descriptionWithoutLineBreaks);
        }
        statement.bindLong(7, value.displayOrder);
        statement.bindLong(8, value.flag);
        if (value.heroBannerSmartphoneUrl == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.heroBannerSmartphoneUrl);
        }
        if (value.heroBannerTabletUrl == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.heroBannerTabletUrl);
        }
        if (value.iconDetailUrl == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.iconDetailUrl);
        }
        if (value.iconListUrl == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, value.iconListUrl);
        }
        final int _tmp;
        // Each boolean becomes 1 or 0. For example, a default group binds 1 at position 13, and a
        // group with sectionDeals false binds 0 at position 16.
        _tmp = value.isDefault ? 1 : 0;
        statement.bindLong(13, _tmp);
        if (value.title == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, value.title);
        }
        if (value.siteUrl == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.siteUrl);
        }
        final int _tmp_1;
        _tmp_1 = value.sectionDeals ? 1 : 0;
        statement.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.sectionDiscussions ? 1 : 0;
        statement.bindLong(17, _tmp_2);
        statement.bindLong(18, value.syncDate);
        statement.bindLong(19, value.threadCount);
        final int _tmp_3;
        _tmp_3 = value.threadTypeDeal ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.threadTypeDealVoucher ? 1 : 0;
        statement.bindLong(21, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.threadTypeDiscussionFeedback ? 1 : 0;
        statement.bindLong(22, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.threadTypeVoucher ? 1 : 0;
        statement.bindLong(23, _tmp_6);
      }
    };
    // Run by deleteGroupById.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groups WHERE groups_id = ?";
        return _query;
      }
    };
  }

  public void insertAll(Collection<ThreadSummary> groupRecords) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Inserts one row per record inside the transaction. An exception from any record leaves
      // setTransactionSuccessful unreached, so endTransaction rolls back the whole batch.
      __insertionAdapterOfThreadSummary.insert(groupRecords);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  public void deleteGroupById(long groupId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached statement when it is free and a new one otherwise. The release
    // in finally returns it, so that release must run even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    _stmt.bindLong(1, groupId);
    __db.beginTransaction();
    try {
      // The deleted-row count is not returned, and an id with no row simply deletes nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }
}
