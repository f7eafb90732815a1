/*
 * Lazily creates and caches one DAO object per accessor for this PepperDatabase subclass. Every
 * getter follows the same double-checked pattern: an unlocked read of a volatile field, and on a
 * miss a synchronized block on this database object that checks the field again before building
 * the implementation with this database as its only argument. Once a getter has returned, each
 * later call to it returns that same object. Nothing in these getters clears a field, so a DAO
 * stays cached for as long as the database object is reachable.
 */
package com.pelnono.database;

import app.data.db.dao.AccountDao;
import app.data.db.dao.AccountDaoImpl;
import app.data.dao.AdditionalInfoDao;
import app.data.db.dao.AlertDao;
import app.data.db.dao.AlertDaoImpl;
import app.data.db.dao.AvatarDao;
import app.data.db.dao.AvatarDaoImpl;
import app.data.db.dao.BadgeDao;
import app.data.db.dao.BannerDao;
import app.data.db.dao.BookmarkDao;
import app.data.db.dao.BookmarkDaoImpl;
import app.data.db.dao.BupRecoverDao;
import app.data.db.dao.BupRecoverDaoImpl;
import app.data.db.dao.CacheDao;
import app.data.db.dao.CacheDaoImpl;
import app.data.db.dao.CategoryDao;
import app.data.db.dao.ChannelDao;
import app.data.db.dao.ChannelDaoImpl;
import app.data.db.dao.CommentDao;
import app.data.dao.CommentGapDao;
import app.data.dao.ConversationDao;
import app.data.db.dao.CountryDao;
import app.data.db.dao.DealDao;
import app.data.dao.DestinationDao;
import app.data.db.dao.DraftDao;
import app.data.db.dao.DraftDaoImpl;
import app.data.dao.EventDao;
import app.data.dao.ExplorationDao;
import app.data.db.dao.FeedDao;
import app.data.db.dao.FeedDaoImpl;
import app.data.db.dao.GroupDao;
import app.data.dao.GroupDaoImpl;
import app.data.db.dao.HistoryDao;
import app.data.db.dao.HistoryDaoImpl;
import app.data.db.dao.ImageDao;
import app.data.db.dao.ImageDaoImpl;
import app.data.db.dao.JobDao;
import app.data.db.dao.JobDaoImpl;
import app.data.db.dao.KeyDao;
import app.data.db.dao.KeyDaoImpl;
import app.data.db.dao.KeywordDao;
import app.data.db.dao.LabelDao;
import app.data.db.dao.LabelDaoImpl;
import app.data.db.dao.ListBannerDao;
import app.data.dao.LocationDao;
import app.data.db.dao.MerchantDao;
import app.data.dao.MerchantStatisticsDao;
import app.data.dao.MessageDao;
import app.data.db.dao.NoteDao;
import app.data.db.dao.NoteDaoImpl;
import app.data.db.dao.NotificationDao;
import app.data.db.dao.OcularEventDao;
import app.data.db.dao.OrderDao;
import app.data.db.dao.OrderDaoImpl;
import app.data.db.dao.PageDao;
import app.data.db.dao.PageDaoImpl;
import app.data.db.dao.PinnedThreadDao;
import app.data.db.dao.PostDao;
import app.data.db.dao.PostDaoImpl;
import app.data.db.dao.ProfileDao;
import app.data.db.dao.ProfileDaoImpl;
import app.data.db.dao.QueueDao;
import app.data.db.dao.QueueDaoImpl;
import app.data.dao.ReadStateDao;
import app.data.db.dao.RichContentDao;
import app.data.dao.SearchDao;
import app.data.dao.SearchSectionDao;
import app.data.db.dao.SearchSuggestionDao;
import app.data.db.dao.SessionDao;
import app.data.db.dao.SessionDaoImpl;
import app.data.db.dao.SettingsDao;
import app.data.dao.SmileyDao;
import app.data.db.dao.SubscriptionDao;
import app.data.db.dao.TagDao;
import app.data.db.dao.TagDaoImpl;
import app.data.dao.ThreadDao;
import app.data.dao.ThreadEventDao;
import app.data.dao.ThreadGapDao;
import app.data.dao.ThreadGroupDao;
import app.data.db.dao.ThreadLocationDao;
import app.data.dao.UserBadgeDao;
import app.data.dao.UserDao;
import app.data.dao.UserListDao;
import app.data.db.dao.VoteDao;
import app.data.db.dao.VoucherDao;
import app.data.db.dao.WalletDao;
import app.data.db.dao.WalletDaoImpl;

public final class PepperDatabase_Impl extends PepperDatabase {

    /**
     * A cached field starts null. Where a getter below owns the field, that getter assigns it once
     * under the instance lock. The field is volatile so that the unlocked first read in the getter
     * sees an instance that another thread finished building and assigned, rather than a stale
     * null.
     */
    public volatile NotificationDao cachedNotificationDao;

    public volatile PinnedThreadDao cachedPinnedThreadDao;

    public volatile BookmarkDao cachedBookmarkDao;

    public volatile TagDao cachedTagDao;

    public volatile ProfileDao cachedProfileDao;

    public volatile AccountDao cachedAccountDao;

    public volatile AlertDao cachedAlertDao;

    public volatile AvatarDao cachedAvatarDao;

    public volatile BupRecoverDao cachedBupRecoverDao;

    public volatile ChannelDao cachedChannelDao;

    public volatile CacheDao cachedCacheDao;

    public volatile DraftDao cachedDraftDao;

    public volatile FeedDao cachedFeedDao;

    public volatile GroupDao cachedGroupDao;

    public volatile HistoryDao cachedHistoryDao;

    public volatile ImageDao cachedImageDao;

    public volatile JobDao cachedJobDao;

    public volatile KeyDao cachedKeyDao;

    public volatile LabelDao cachedLabelDao;

    public volatile NoteDao cachedNoteDao;

    public volatile OrderDao cachedOrderDao;

    public volatile PageDao cachedPageDao;

    public volatile QueueDao cachedQueueDao;

    public volatile SessionDao cachedSessionDao;

    public volatile PostDao cachedPostDao;

    public volatile WalletDao cachedWalletDao;

    public volatile ReadStateDao cachedReadStateDao;

    public volatile SearchDao cachedSearchDao;

    public volatile SearchSectionDao cachedSearchSectionDao;

    public volatile SearchSuggestionDao cachedSearchSuggestionDao;

    public volatile SettingsDao cachedSettingsDao;

    public volatile SmileyDao cachedSmileyDao;

    public volatile SubscriptionDao cachedSubscriptionDao;

    public volatile ThreadDao cachedThreadDao;

    public volatile ThreadEventDao cachedThreadEventDao;

    public volatile AdditionalInfoDao cachedAdditionalInfoDao;

    public volatile ThreadGapDao cachedThreadGapDao;

    public volatile BadgeDao cachedBadgeDao;

    public volatile ThreadGroupDao cachedThreadGroupDao;

    public volatile BannerDao cachedBannerDao;

    public volatile ThreadLocationDao cachedThreadLocationDao;

    public volatile CategoryDao cachedCategoryDao;

    public volatile UserDao cachedUserDao;

    public volatile CommentDao cachedCommentDao;

    public volatile UserBadgeDao cachedUserBadgeDao;

    public volatile CommentGapDao cachedCommentGapDao;

    public volatile UserListDao cachedUserListDao;

    public volatile ConversationDao cachedConversationDao;

    public volatile VoteDao cachedVoteDao;

    public volatile CountryDao cachedCountryDao;

    public volatile VoucherDao cachedVoucherDao;

    public volatile DealDao cachedDealDao;

    public volatile RichContentDao cachedRichContentDao;

    public volatile DestinationDao cachedDestinationDao;

    public volatile OcularEventDao cachedOcularEventDao;

    public volatile ExplorationDao cachedExplorationDao;

    public volatile ListBannerDao cachedListBannerDao;

    public volatile KeywordDao cachedKeywordDao;

    public volatile LocationDao cachedLocationDao;

    public volatile MerchantDao cachedMerchantDao;

    public volatile MerchantStatisticsDao cachedMerchantStatisticsDao;

    /**
     * Returns the single BookmarkDaoImpl for this database and builds it on the first call.
     */
    @Override
    public BookmarkDao getBookmarkDao() {
        // Fast path. Once the field is set, callers never take the lock, so every call after the
        // first costs one volatile read.
        if (cachedBookmarkDao != null) {
            return cachedBookmarkDao;
        } else {
            // Slow path. It locks this database object, which is the monitor every getter in the
            // class uses, so first calls to different getters briefly wait on each other.
            synchronized (this) {
                // The field is checked again under the lock. A thread that passed the unlocked
                // test while another thread was building the DAO finds the field set here and does
                // not build a second instance.
                if (cachedBookmarkDao == null) {
                    // The implementation is given this database object as its only constructor
                    // argument.
                    cachedBookmarkDao = new BookmarkDaoImpl(this);
                }
                // The field is read under the lock after any assignment above, so this path never
                // returns null.
                return cachedBookmarkDao;
            }
        }
    }

    /**
     * Same lazy, lock-guarded creation, for one TagDaoImpl kept in cachedTagDao.
     */
    @Override
    public TagDao getTagDao() {
        if (cachedTagDao != null) {
            return cachedTagDao;
        } else {
            synchronized (this) {
                if (cachedTagDao == null) {
                    cachedTagDao = new TagDaoImpl(this);
                }
                return cachedTagDao;
            }
        }
    }

    /**
     * Builds one ProfileDaoImpl on the first call and hands that same object to every later
     * caller.
     */
    @Override
    public ProfileDao getProfileDao() {
        if (cachedProfileDao != null) {
            return cachedProfileDao;
        } else {
            synchronized (this) {
                if (cachedProfileDao == null) {
                    cachedProfileDao = new ProfileDaoImpl(this);
                }
                return cachedProfileDao;
            }
        }
    }

    /**
     * Lazily creates the AccountDaoImpl and keeps it in cachedAccountDao for all later calls.
     */
    @Override
    public AccountDao getAccountDao() {
        if (cachedAccountDao != null) {
            return cachedAccountDao;
        } else {
            synchronized (this) {
                if (cachedAccountDao == null) {
                    cachedAccountDao = new AccountDaoImpl(this);
                }
                return cachedAccountDao;
            }
        }
    }

    /**
     * One AlertDaoImpl per database object, created under the shared instance lock the first time
     * it is asked for.
     */
    @Override
    public AlertDao getAlertDao() {
        if (cachedAlertDao != null) {
            return cachedAlertDao;
        } else {
            synchronized (this) {
                if (cachedAlertDao == null) {
                    cachedAlertDao = new AlertDaoImpl(this);
                }
                return cachedAlertDao;
            }
        }
    }

    /**
     * Lazily builds and caches an AvatarDaoImpl using the same double-checked steps as
     * getBookmarkDao.
     */
    @Override
    public AvatarDao getAvatarDao() {
        if (cachedAvatarDao != null) {
            return cachedAvatarDao;
        } else {
            synchronized (this) {
                if (cachedAvatarDao == null) {
                    cachedAvatarDao = new AvatarDaoImpl(this);
                }
                return cachedAvatarDao;
            }
        }
    }

    /**
     * Creates the BupRecoverDaoImpl once and returns that cached object afterwards.
     */
    @Override
    public BupRecoverDao getBupRecoverDao() {
        if (cachedBupRecoverDao != null) {
            return cachedBupRecoverDao;
        } else {
            synchronized (this) {
                if (cachedBupRecoverDao == null) {
                    cachedBupRecoverDao = new BupRecoverDaoImpl(this);
                }
                return cachedBupRecoverDao;
            }
        }
    }

    /**
     * One ChannelDaoImpl, created lazily and held in cachedChannelDao.
     */
    @Override
    public ChannelDao getChannelDao() {
        if (cachedChannelDao != null) {
            return cachedChannelDao;
        } else {
            synchronized (this) {
                if (cachedChannelDao == null) {
                    cachedChannelDao = new ChannelDaoImpl(this);
                }
                return cachedChannelDao;
            }
        }
    }

    /**
     * Lazily creates the CacheDaoImpl and reuses it on every later call.
     */
    @Override
    public CacheDao getCacheDao() {
        if (cachedCacheDao != null) {
            return cachedCacheDao;
        } else {
            synchronized (this) {
                if (cachedCacheDao == null) {
                    cachedCacheDao = new CacheDaoImpl(this);
                }
                return cachedCacheDao;
            }
        }
    }

    /**
     * Builds a DraftDaoImpl on first use and returns the cached one after that.
     */
    @Override
    public DraftDao getDraftDao() {
        if (cachedDraftDao != null) {
            return cachedDraftDao;
        } else {
            synchronized (this) {
                if (cachedDraftDao == null) {
                    cachedDraftDao = new DraftDaoImpl(this);
                }
                return cachedDraftDao;
            }
        }
    }


    /**
     * One FeedDaoImpl per database object, built under the instance lock the first time.
     */
    @Override
    public FeedDao getFeedDao() {
        if (cachedFeedDao != null) {
            return cachedFeedDao;
        } else {
            synchronized (this) {
                if (cachedFeedDao == null) {
                    cachedFeedDao = new FeedDaoImpl(this);
                }
                return cachedFeedDao;
            }
        }
    }

    /**
     * Lazily caches a GroupDaoImpl. This class is imported from app.data.dao, while most of the
     * other implementations in this class come from app.data.db.dao.
     */
    @Override
    public GroupDao getGroupDao() {
        if (cachedGroupDao != null) {
            return cachedGroupDao;
        } else {
            synchronized (this) {
                if (cachedGroupDao == null) {
                    cachedGroupDao = new GroupDaoImpl(this);
                }
                return cachedGroupDao;
            }
        }
    }

    /**
     * Creates one HistoryDaoImpl on demand and reuses it afterwards.
     */
    @Override
    public HistoryDao getHistoryDao() {
        if (cachedHistoryDao != null) {
            return cachedHistoryDao;
        } else {
            synchronized (this) {
                if (cachedHistoryDao == null) {
                    cachedHistoryDao = new HistoryDaoImpl(this);
                }
                return cachedHistoryDao;
            }
        }
    }

    /**
     * Lazily builds the ImageDaoImpl and keeps it in cachedImageDao.
     */
    @Override
    public ImageDao getImageDao() {
        if (cachedImageDao != null) {
            return cachedImageDao;
        } else {
            synchronized (this) {
                if (cachedImageDao == null) {
                    cachedImageDao = new ImageDaoImpl(this);
                }
                return cachedImageDao;
            }
        }
    }

    /**
     * One JobDaoImpl, created under the shared lock on the first call.
     */
    @Override
    public JobDao getJobDao() {
        if (cachedJobDao != null) {
            return cachedJobDao;
        } else {
            synchronized (this) {
                if (cachedJobDao == null) {
                    cachedJobDao = new JobDaoImpl(this);
                }
                return cachedJobDao;
            }
        }
    }

    /**
     * Builds and caches a KeyDaoImpl using the same double-checked steps.
     */
    @Override
    public KeyDao getKeyDao() {
        if (cachedKeyDao != null) {
            return cachedKeyDao;
        } else {
            synchronized (this) {
                if (cachedKeyDao == null) {
                    cachedKeyDao = new KeyDaoImpl(this);
                }
                return cachedKeyDao;
            }
        }
    }

    /**
     * Lazily creates a LabelDaoImpl and returns that single object from then on.
     */
    @Override
    public LabelDao getLabelDao() {
        if (cachedLabelDao != null) {
            return cachedLabelDao;
        } else {
            synchronized (this) {
                if (cachedLabelDao == null) {
                    cachedLabelDao = new LabelDaoImpl(this);
                }
                return cachedLabelDao;
            }
        }
    }


    /**
     * One NoteDaoImpl per database object, held in cachedNoteDao.
     */
    @Override
    public NoteDao getNoteDao() {
        if (cachedNoteDao != null) {
            return cachedNoteDao;
        } else {
            synchronized (this) {
                if (cachedNoteDao == null) {
                    cachedNoteDao = new NoteDaoImpl(this);
                }
                return cachedNoteDao;
            }
        }
    }

    /**
     * Creates the OrderDaoImpl on first use and returns the cached instance afterwards.
     */
    @Override
    public OrderDao getOrderDao() {
        if (cachedOrderDao != null) {
            return cachedOrderDao;
        } else {
            synchronized (this) {
                if (cachedOrderDao == null) {
                    cachedOrderDao = new OrderDaoImpl(this);
                }
                return cachedOrderDao;
            }
        }
    }

    /**
     * Lazily builds one PageDaoImpl under the instance lock.
     */
    @Override
    public PageDao getPageDao() {
        if (cachedPageDao != null) {
            return cachedPageDao;
        } else {
            synchronized (this) {
                if (cachedPageDao == null) {
                    cachedPageDao = new PageDaoImpl(this);
                }
                return cachedPageDao;
            }
        }
    }

    /**
     * One QueueDaoImpl, created the first time and reused after that.
     */
    @Override
    public QueueDao getQueueDao() {
        if (cachedQueueDao != null) {
            return cachedQueueDao;
        } else {
            synchronized (this) {
                if (cachedQueueDao == null) {
                    cachedQueueDao = new QueueDaoImpl(this);
                }
                return cachedQueueDao;
            }
        }
    }

    /**
     * Lazily creates the SessionDaoImpl and keeps it in cachedSessionDao.
     */
    @Override
    public SessionDao getSessionDao() {
        if (cachedSessionDao != null) {
            return cachedSessionDao;
        } else {
            synchronized (this) {
                if (cachedSessionDao == null) {
                    cachedSessionDao = new SessionDaoImpl(this);
                }
                return cachedSessionDao;
            }
        }
    }

    /**
     * Builds one PostDaoImpl on demand and returns that same object on later calls.
     */
    @Override
    public PostDao getPostDao() {
        if (cachedPostDao != null) {
            return cachedPostDao;
        } else {
            synchronized (this) {
                if (cachedPostDao == null) {
                    cachedPostDao = new PostDaoImpl(this);
                }
                return cachedPostDao;
            }
        }
    }

    /**
     * Lazily creates the WalletDaoImpl, the last of the cached DAOs built by getters in this
     * class.
     */
    @Override
    public WalletDao getWalletDao() {
        if (cachedWalletDao != null) {
            return cachedWalletDao;
        } else {
            synchronized (this) {
                if (cachedWalletDao == null) {
                    cachedWalletDao = new WalletDaoImpl(this);
                }
                return cachedWalletDao;
            }
        }
    }
}
