package app.data.dao;

import app.data.entity.ThreadSummary;
import java.util.Collection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements DestinationsDao {
  public final j.y.k_2 __db;

  public final j.y.f<ThreadSummary> __insertionAdapterOfThreadSummary;

  public final j.y.u_2 __preparedStmtOfDeleteById;

  public GroupDaoImpl(j.y.k_2 __db) {
    this.__db = __db;
    // Placeholder positions in a() must match the column order of this INSERT one for one, so a
    // column added here needs its bind at the same index.
    this.__insertionAdapterOfThreadSummary = new j.y.f<ThreadSummary>(__db) {
      @Override
      public String b() {
        // INSERT OR REPLACE means a row with an existing conflicting key is replaced rather than
        // rejected, so re-syncing a group overwrites it.
        return "INSERT OR REPLACE INTO `groups` (`groups_id`,`groups_active_deal_count`,`groups_active_voucher_count`,`groups_comment_count`,`groups_description`,`groups_description_without_line_breaks`,`groups_display_order`,`groups_flag`,`groups_hero_banner_smartphone_url`,`groups_hero_banner_tablet_url`,`groupsicon_detail_url`,`groupsicon_list_url`,`groups_default`,`groups_title`,`groups_pepper_url`,`groups_section_deals`,`groups_section_discussions`,`groups_sync_date`,`groups_thread_count`,`groups_thread_type_deal`,`groups_thread_type_deal_voucher`,`groups_thread_type_discussion_feedback`,`groups_thread_type_voucher`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void a(j.a0.a.g.f statement, ThreadSummary value) {
        statement.f.bindLong(1, value.id);
        statement.f.bindLong(2, value.activeDealCount);
        statement.f.bindLong(3, value.activeVoucherCount);
        statement.f.bindLong(4, value.commentCount);
        if (value.description == null) {
          statement.f.bindNull(5);
        } else {
          statement.f.bindString(5, value.description);
        }
        if (value.descriptionWithoutLineBreaks == null) {
          statement.f.bindNull(6);
        } else {
          statement.f.bindString(6, value.descriptionWithoutLineBreaks);
        }
        statement.f.bindLong(7, value.displayOrder);
        statement.f.bindLong(8, value.flag);
        if (value.heroBannerSmartphoneUrl == null) {
          statement.f.bindNull(9);
        } else {
          statement.f.bindString(9, value.heroBannerSmartphoneUrl);
        }
        if (value.heroBannerTabletUrl == null) {
          statement.f.bindNull(10);
        } else {
          statement.f.bindString(10, value.heroBannerTabletUrl);
        }
        if (value.iconDetailUrl == null) {
          statement.f.bindNull(11);
        } else {
          statement.f.bindString(11, value.iconDetailUrl);
        }
        if (value.iconListUrl == null) {
          statement.f.bindNull(12);
        } else {
          statement.f.bindString(12, value.iconListUrl);
        }
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the same applies to
        // every flag bound below.
        final int _tmp;
        _tmp = value.isDefault ? 1 : 0;
        statement.f.bindLong(13, _tmp);
        if (value.title == null) {
          statement.f.bindNull(14);
        } else {
          statement.f.bindString(14, value.title);
        }
        if (value.siteUrl == null) {
          statement.f.bindNull(15);
        } else {
          statement.f.bindString(15, value.siteUrl);
        }
        final int _tmp_1;
        _tmp_1 = value.sectionDeals ? 1 : 0;
        statement.f.bindLong(16, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.sectionDiscussions ? 1 : 0;
        statement.f.bindLong(17, _tmp_2);
        statement.f.bindLong(18, value.syncDate);
        statement.f.bindLong(19, value.threadCount);
        final int _tmp_3;
        _tmp_3 = value.threadTypeDeal ? 1 : 0;
        statement.f.bindLong(20, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.threadTypeDealVoucher ? 1 : 0;
        statement.f.bindLong(21, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.threadTypeDiscussionFeedback ? 1 : 0;
        statement.f.bindLong(22, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.threadTypeVoucher ? 1 : 0;
        statement.f.bindLong(23, _tmp_6);
      }
    };
    // Built but never run by any method of this class.
    this.__preparedStmtOfDeleteById = new j.y.u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM groups WHERE groups_id = ?";
        return _query;
      }
    };
  }

  // Runs all inserts in one transaction: if any row throws, i() is skipped and f() ends the
  // transaction without marking it successful, so no partial batch is kept.
  public void insertAll(Collection<ThreadSummary> groupRecords) {
    // Called before c() on every write path in these classes, so the order b(), c(), work, i(),
    // f() is kept throughout.
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfThreadSummary.a(groupRecords);
      __db.i();
    } finally {
      __db.f();
    }
  }
}
