/*
 * Supplies the concrete database behind PepperDatabase: it builds a Room InvalidationTracker over
 * 47 named tables and hands out one lazily created implementation for each of 49 DAO interfaces.
 * Every getDaoN method follows the same double-checked locking path. It reads the volatile field,
 * and only if that is null does it lock this database, test again, build DaoN_Impl with this
 * database and store it. The DAO fields are the only mutable state and are shared by all callers.
 * Once set, a field is never cleared by this code, so later calls return the same instance, and
 * the getters may be called in any order from any thread.
 */
package com.pelnono.apps.android.room;

import androidx.room.InvalidationTracker;

import com.pelnono.apps.android.room.dao.Dao1;
import com.pelnono.apps.android.room.dao.Dao1_Impl;
import com.pelnono.apps.android.room.dao.Dao2;
import com.pelnono.apps.android.room.dao.Dao2_Impl;
import com.pelnono.apps.android.room.dao.Dao3;
import com.pelnono.apps.android.room.dao.Dao3_Impl;
import com.pelnono.apps.android.room.dao.Dao4;
import com.pelnono.apps.android.room.dao.Dao4_Impl;
import com.pelnono.apps.android.room.dao.Dao5;
import com.pelnono.apps.android.room.dao.Dao5_Impl;
import com.pelnono.apps.android.room.dao.Dao6;
import com.pelnono.apps.android.room.dao.Dao6_Impl;
import com.pelnono.apps.android.room.dao.Dao7;
import com.pelnono.apps.android.room.dao.Dao7_Impl;
import com.pelnono.apps.android.room.dao.Dao8;
import com.pelnono.apps.android.room.dao.Dao8_Impl;
import com.pelnono.apps.android.room.dao.Dao9;
import com.pelnono.apps.android.room.dao.Dao9_Impl;
import com.pelnono.apps.android.room.dao.Dao10;
import com.pelnono.apps.android.room.dao.Dao10_Impl;
import com.pelnono.apps.android.room.dao.Dao11;
import com.pelnono.apps.android.room.dao.Dao11_Impl;
import com.pelnono.apps.android.room.dao.Dao12;
import com.pelnono.apps.android.room.dao.Dao12_Impl;
import com.pelnono.apps.android.room.dao.Dao13;
import com.pelnono.apps.android.room.dao.Dao13_Impl;
import com.pelnono.apps.android.room.dao.Dao14;
import com.pelnono.apps.android.room.dao.Dao14_Impl;
import com.pelnono.apps.android.room.dao.Dao15;
import com.pelnono.apps.android.room.dao.Dao15_Impl;
import com.pelnono.apps.android.room.dao.Dao16;
import com.pelnono.apps.android.room.dao.Dao16_Impl;
import com.pelnono.apps.android.room.dao.Dao17;
import com.pelnono.apps.android.room.dao.Dao17_Impl;
import com.pelnono.apps.android.room.dao.Dao18;
import com.pelnono.apps.android.room.dao.Dao18_Impl;
import com.pelnono.apps.android.room.dao.Dao19;
import com.pelnono.apps.android.room.dao.Dao19_Impl;
import com.pelnono.apps.android.room.dao.Dao20;
import com.pelnono.apps.android.room.dao.Dao20_Impl;
import com.pelnono.apps.android.room.dao.Dao21;
import com.pelnono.apps.android.room.dao.Dao21_Impl;
import com.pelnono.apps.android.room.dao.Dao22;
import com.pelnono.apps.android.room.dao.Dao22_Impl;
import com.pelnono.apps.android.room.dao.Dao23;
import com.pelnono.apps.android.room.dao.Dao23_Impl;
import com.pelnono.apps.android.room.dao.Dao24;
import com.pelnono.apps.android.room.dao.Dao24_Impl;
import com.pelnono.apps.android.room.dao.Dao25;
import com.pelnono.apps.android.room.dao.Dao25_Impl;
import com.pelnono.apps.android.room.dao.Dao26;
import com.pelnono.apps.android.room.dao.Dao26_Impl;
import com.pelnono.apps.android.room.dao.Dao27;
import com.pelnono.apps.android.room.dao.Dao27_Impl;
import com.pelnono.apps.android.room.dao.Dao28;
import com.pelnono.apps.android.room.dao.Dao28_Impl;
import com.pelnono.apps.android.room.dao.Dao29;
import com.pelnono.apps.android.room.dao.Dao29_Impl;
import com.pelnono.apps.android.room.dao.Dao30;
import com.pelnono.apps.android.room.dao.Dao30_Impl;
import com.pelnono.apps.android.room.dao.Dao31;
import com.pelnono.apps.android.room.dao.Dao31_Impl;
import com.pelnono.apps.android.room.dao.Dao32;
import com.pelnono.apps.android.room.dao.Dao32_Impl;
import com.pelnono.apps.android.room.dao.Dao33;
import com.pelnono.apps.android.room.dao.Dao33_Impl;
import com.pelnono.apps.android.room.dao.Dao34;
import com.pelnono.apps.android.room.dao.Dao34_Impl;
import com.pelnono.apps.android.room.dao.Dao35;
import com.pelnono.apps.android.room.dao.Dao35_Impl;
import com.pelnono.apps.android.room.dao.Dao36;
import com.pelnono.apps.android.room.dao.Dao36_Impl;
import com.pelnono.apps.android.room.dao.Dao37;
import com.pelnono.apps.android.room.dao.Dao37_Impl;
import com.pelnono.apps.android.room.dao.Dao38;
import com.pelnono.apps.android.room.dao.Dao38_Impl;
import com.pelnono.apps.android.room.dao.Dao39;
import com.pelnono.apps.android.room.dao.Dao39_Impl;
import com.pelnono.apps.android.room.dao.Dao40;
import com.pelnono.apps.android.room.dao.Dao40_Impl;
import com.pelnono.apps.android.room.dao.Dao41;
import com.pelnono.apps.android.room.dao.Dao41_Impl;
import com.pelnono.apps.android.room.dao.Dao42;
import com.pelnono.apps.android.room.dao.Dao42_Impl;
import com.pelnono.apps.android.room.dao.Dao43;
import com.pelnono.apps.android.room.dao.Dao43_Impl;
import com.pelnono.apps.android.room.dao.Dao44;
import com.pelnono.apps.android.room.dao.Dao44_Impl;
import com.pelnono.apps.android.room.dao.Dao45;
import com.pelnono.apps.android.room.dao.Dao45_Impl;
import com.pelnono.apps.android.room.dao.Dao46;
import com.pelnono.apps.android.room.dao.Dao46_Impl;
import com.pelnono.apps.android.room.dao.Dao47;
import com.pelnono.apps.android.room.dao.Dao47_Impl;
import com.pelnono.apps.android.room.dao.Dao48;
import com.pelnono.apps.android.room.dao.Dao48_Impl;
import com.pelnono.apps.android.room.dao.Dao49;
import com.pelnono.apps.android.room.dao.Dao49_Impl;

/**
 * Declared final, so the tracker factory and getters here are the implementations that callers
 * holding a PepperDatabase reference reach when they ask for a DAO or for change tracking.
 */
public final class PepperDatabase_Impl extends PepperDatabase {
  /**
   * Each DAO field is volatile so that a thread taking the unlocked fast path sees either null or
   * a fully constructed instance. Without volatile, the reference could become visible before the
   * constructor's writes, and that thread could use a half-built DAO.
   */
  private volatile Dao2 dao2;

  private volatile Dao3 dao3;

  private volatile Dao4 dao4;

  private volatile Dao5 dao5;

  private volatile Dao6 dao6;

  private volatile Dao7 dao7;

  private volatile Dao8 dao8;

  private volatile Dao9 dao9;

  private volatile Dao10 dao10;

  private volatile Dao11 dao11;

  private volatile Dao12 dao12;

  private volatile Dao13 dao13;

  private volatile Dao14 dao14;

  private volatile Dao15 dao15;

  private volatile Dao16 dao16;

  private volatile Dao17 dao17;

  private volatile Dao18 dao18;

  private volatile Dao19 dao19;

  private volatile Dao20 dao20;

  /**
   * Declaration position has no effect on behaviour: every field starts null and is filled only by
   * its own getter, whatever order the fields appear in.
   */
  private volatile Dao1 dao1;

  private volatile Dao21 dao21;

  private volatile Dao22 dao22;

  private volatile Dao23 dao23;

  private volatile Dao24 dao24;

  private volatile Dao25 dao25;

  private volatile Dao26 dao26;

  private volatile Dao27 dao27;

  private volatile Dao28 dao28;

  private volatile Dao29 dao29;

  private volatile Dao30 dao30;

  private volatile Dao31 dao31;

  private volatile Dao32 dao32;

  private volatile Dao33 dao33;

  private volatile Dao34 dao34;

  private volatile Dao35 dao35;

  private volatile Dao36 dao36;

  private volatile Dao37 dao37;

  private volatile Dao38 dao38;

  private volatile Dao39 dao39;

  private volatile Dao40 dao40;

  private volatile Dao41 dao41;

  private volatile Dao42 dao42;

  private volatile Dao43 dao43;

  private volatile Dao44 dao44;

  private volatile Dao45 dao45;

  private volatile Dao46 dao46;

  private volatile Dao47 dao47;

  private volatile Dao48 dao48;

  /**
   * Last of the 49 cache fields; like the rest it stays null until its getter first runs, so a DAO
   * that is never requested is never constructed.
   */
  private volatile Dao49 dao49;

  @Override
  public final InvalidationTracker createInvalidationTracker(
      ) {
    // Room's InvalidationTracker watches the tables named here and notifies registered observers
    // when writes touch them. A table left out of this list, or spelled differently from its real
    // name, changes silently as far as observers are concerned. For example, a write to
    // thread_gaps is reported because that name appears here.
    return new InvalidationTracker(this, "actions","activities","additional_info","android_template_notification_columns","badges","comments","comment_gaps","comment_lists","comment_metadata","conversation_lists","conversations","countries","country_lists","destinations","destination_urls","events","event_statistics","groups","group_lists","keywords","keyword_lists","locations","merchants","merchant_lists","merchant_statistics","messages","pinned_threads","pinned_threads_metadata","rich_content","searches","smileys","subscribed_keywords","threads","thread_events","thread_gaps","thread_lists","thread_groups","thread_locations","thread_metadata","thread_suggestions","updates","users","users_badges","user_lists","user_statistics","users_top_badges","user_type_banners");
  }

  /**
   * The first call creates Dao2_Impl; every later call returns the cached object without taking
   * any lock.
   */
  @Override
  public final Dao2 getDao2() {
    // Fast path: an unsynchronized read of the volatile field. Once the field is set, no thread
    // locks again for this DAO.
    if (dao2 != null) {
      return dao2;
    } else {
      // Locks on this database instance, and all 49 getters use that same monitor. Two threads
      // creating different DAOs at the same moment therefore wait for each other, but only during
      // first creation.
      synchronized (this) {
        // The second check is needed because another thread may have created the DAO between the
        // fast-path read and getting the lock. Without it, two Dao2_Impl objects could be built,
        // and callers would end up holding different instances.
        if(dao2 == null) {
          dao2 = new Dao2_Impl(this);
        }
        // Reads the field again while still holding the lock, so it returns whichever instance is
        // now stored, whether this thread built it or another one did.
        return dao2;
      }
    }
  }

  @Override
  public final Dao3 getDao3() {
    if (dao3 != null) {
      return dao3;
    } else {
      synchronized (this) {
        if(dao3 == null) {
          dao3 = new Dao3_Impl(this);
        }
        return dao3;
      }
    }
  }

  @Override
  public final Dao4 getDao4() {
    if (dao4 != null) {
      return dao4;
    } else {
      synchronized (this) {
        if(dao4 == null) {
          dao4 = new Dao4_Impl(this);
        }
        return dao4;
      }
    }
  }

  @Override
  public final Dao5 getDao5() {
    if (dao5 != null) {
      return dao5;
    } else {
      // Worked case: threads A and B both call getDao5 while dao5 is null, and both pass the
      // fast-path check. A takes the lock, builds Dao5_Impl, stores it and leaves. B then enters,
      // finds dao5 set, skips construction and returns A's object.
      synchronized (this) {
        if(dao5 == null) {
          dao5 = new Dao5_Impl(this);
        }
        return dao5;
      }
    }
  }

  @Override
  public final Dao6 getDao6() {
    if (dao6 != null) {
      return dao6;
    } else {
      synchronized (this) {
        if(dao6 == null) {
          dao6 = new Dao6_Impl(this);
        }
        return dao6;
      }
    }
  }

  @Override
  public final Dao7 getDao7() {
    if (dao7 != null) {
      return dao7;
    } else {
      synchronized (this) {
        if(dao7 == null) {
          dao7 = new Dao7_Impl(this);
        }
        return dao7;
      }
    }
  }

  @Override
  public final Dao8 getDao8() {
    if (dao8 != null) {
      return dao8;
    } else {
      synchronized (this) {
        if(dao8 == null) {
          dao8 = new Dao8_Impl(this);
        }
        return dao8;
      }
    }
  }

  @Override
  public final Dao9 getDao9() {
    if (dao9 != null) {
      return dao9;
    } else {
      synchronized (this) {
        if(dao9 == null) {
          // If the Dao9_Impl constructor throws, the assignment never happens and the exception
          // releases the monitor on its way out. dao9 stays null, so the next call tries
          // construction again rather than returning a broken object.
          dao9 = new Dao9_Impl(this);
        }
        return dao9;
      }
    }
  }

  @Override
  public final Dao10 getDao10() {
    if (dao10 != null) {
      return dao10;
    } else {
      synchronized (this) {
        if(dao10 == null) {
          dao10 = new Dao10_Impl(this);
        }
        return dao10;
      }
    }
  }

  @Override
  public final Dao11 getDao11() {
    if (dao11 != null) {
      return dao11;
    } else {
      synchronized (this) {
        if(dao11 == null) {
          dao11 = new Dao11_Impl(this);
        }
        return dao11;
      }
    }
  }

  @Override
  public final Dao12 getDao12() {
    if (dao12 != null) {
      return dao12;
    } else {
      synchronized (this) {
        if(dao12 == null) {
          dao12 = new Dao12_Impl(this);
        }
        return dao12;
      }
    }
  }

  @Override
  public final Dao13 getDao13() {
    if (dao13 != null) {
      return dao13;
    } else {
      synchronized (this) {
        if(dao13 == null) {
          // Java monitors are reentrant, so a constructor that calls another getter on this
          // database from the same thread does not deadlock on the lock it already holds.
          dao13 = new Dao13_Impl(this);
        }
        return dao13;
      }
    }
  }

  @Override
  public final Dao14 getDao14() {
    if (dao14 != null) {
      return dao14;
    } else {
      synchronized (this) {
        if(dao14 == null) {
          dao14 = new Dao14_Impl(this);
        }
        return dao14;
      }
    }
  }

  @Override
  public final Dao15 getDao15() {
    if (dao15 != null) {
      return dao15;
    } else {
      synchronized (this) {
        if(dao15 == null) {
          dao15 = new Dao15_Impl(this);
        }
        return dao15;
      }
    }
  }

  @Override
  public final Dao16 getDao16() {
    if (dao16 != null) {
      return dao16;
    } else {
      synchronized (this) {
        if(dao16 == null) {
          dao16 = new Dao16_Impl(this);
        }
        return dao16;
      }
    }
  }

  @Override
  public final Dao17 getDao17() {
    if (dao17 != null) {
      return dao17;
    } else {
      synchronized (this) {
        if(dao17 == null) {
          // The object is constructed while the lock is held. Its construction time is added to
          // the wait of any other thread that reaches the slow path of any getter at that moment.
          dao17 = new Dao17_Impl(this);
        }
        return dao17;
      }
    }
  }

  @Override
  public final Dao18 getDao18() {
    if (dao18 != null) {
      return dao18;
    } else {
      synchronized (this) {
        if(dao18 == null) {
          dao18 = new Dao18_Impl(this);
        }
        return dao18;
      }
    }
  }

  @Override
  public final Dao19 getDao19() {
    if (dao19 != null) {
      return dao19;
    } else {
      synchronized (this) {
        if(dao19 == null) {
          dao19 = new Dao19_Impl(this);
        }
        return dao19;
      }
    }
  }

  @Override
  public final Dao20 getDao20() {
    if (dao20 != null) {
      return dao20;
    } else {
      synchronized (this) {
        if(dao20 == null) {
          dao20 = new Dao20_Impl(this);
        }
        return dao20;
      }
    }
  }

  /**
   * getDao1 works like every other getter and may be called before or after any of them; nothing
   * here depends on DAOs being created in numeric order.
   */
  @Override
  public final Dao1 getDao1() {
    if (dao1 != null) {
      return dao1;
    } else {
      synchronized (this) {
        if(dao1 == null) {
          dao1 = new Dao1_Impl(this);
        }
        return dao1;
      }
    }
  }

  @Override
  public final Dao21 getDao21() {
    if (dao21 != null) {
      return dao21;
    } else {
      synchronized (this) {
        if(dao21 == null) {
          dao21 = new Dao21_Impl(this);
        }
        return dao21;
      }
    }
  }

  @Override
  public final Dao22 getDao22() {
    if (dao22 != null) {
      return dao22;
    } else {
      synchronized (this) {
        if(dao22 == null) {
          dao22 = new Dao22_Impl(this);
        }
        return dao22;
      }
    }
  }

  @Override
  public final Dao23 getDao23() {
    if (dao23 != null) {
      return dao23;
    } else {
      synchronized (this) {
        if(dao23 == null) {
          dao23 = new Dao23_Impl(this);
        }
        return dao23;
      }
    }
  }

  @Override
  public final Dao24 getDao24() {
    if (dao24 != null) {
      return dao24;
    } else {
      synchronized (this) {
        if(dao24 == null) {
          dao24 = new Dao24_Impl(this);
        }
        return dao24;
      }
    }
  }

  @Override
  public final Dao25 getDao25() {
    // Once dao25 is non-null it is never reset in this class, so the instance lasts as long as
    // this database object and is shared by all its callers.
    if (dao25 != null) {
      return dao25;
    } else {
      synchronized (this) {
        if(dao25 == null) {
          dao25 = new Dao25_Impl(this);
        }
        return dao25;
      }
    }
  }

  @Override
  public final Dao26 getDao26() {
    if (dao26 != null) {
      return dao26;
    } else {
      synchronized (this) {
        if(dao26 == null) {
          dao26 = new Dao26_Impl(this);
        }
        return dao26;
      }
    }
  }

  @Override
  public final Dao27 getDao27() {
    if (dao27 != null) {
      return dao27;
    } else {
      synchronized (this) {
        if(dao27 == null) {
          dao27 = new Dao27_Impl(this);
        }
        return dao27;
      }
    }
  }

  @Override
  public final Dao28 getDao28() {
    if (dao28 != null) {
      return dao28;
    } else {
      synchronized (this) {
        if(dao28 == null) {
          dao28 = new Dao28_Impl(this);
        }
        return dao28;
      }
    }
  }

  @Override
  public final Dao29 getDao29() {
    if (dao29 != null) {
      return dao29;
    } else {
      synchronized (this) {
        // Null is the only "not yet created" state these checks recognise; no other sentinel value
        // is stored, so any non-null value is taken as finished.
        if(dao29 == null) {
          dao29 = new Dao29_Impl(this);
        }
        return dao29;
      }
    }
  }

  @Override
  public final Dao30 getDao30() {
    if (dao30 != null) {
      return dao30;
    } else {
      synchronized (this) {
        if(dao30 == null) {
          dao30 = new Dao30_Impl(this);
        }
        return dao30;
      }
    }
  }

  @Override
  public final Dao31 getDao31() {
    if (dao31 != null) {
      return dao31;
    } else {
      synchronized (this) {
        if(dao31 == null) {
          dao31 = new Dao31_Impl(this);
        }
        return dao31;
      }
    }
  }

  @Override
  public final Dao32 getDao32() {
    if (dao32 != null) {
      return dao32;
    } else {
      synchronized (this) {
        if(dao32 == null) {
          dao32 = new Dao32_Impl(this);
        }
        return dao32;
      }
    }
  }

  @Override
  public final Dao33 getDao33() {
    if (dao33 != null) {
      return dao33;
    } else {
      synchronized (this) {
        // The database passes itself to each implementation's constructor. A DAO built here is
        // tied to this database object, not to any other PepperDatabase instance.
        if(dao33 == null) {
          dao33 = new Dao33_Impl(this);
        }
        return dao33;
      }
    }
  }

  @Override
  public final Dao34 getDao34() {
    if (dao34 != null) {
      return dao34;
    } else {
      synchronized (this) {
        if(dao34 == null) {
          dao34 = new Dao34_Impl(this);
        }
        return dao34;
      }
    }
  }

  @Override
  public final Dao35 getDao35() {
    if (dao35 != null) {
      return dao35;
    } else {
      synchronized (this) {
        if(dao35 == null) {
          dao35 = new Dao35_Impl(this);
        }
        return dao35;
      }
    }
  }

  @Override
  public final Dao36 getDao36() {
    if (dao36 != null) {
      return dao36;
    } else {
      synchronized (this) {
        if(dao36 == null) {
          dao36 = new Dao36_Impl(this);
        }
        return dao36;
      }
    }
  }

  @Override
  public final Dao37 getDao37() {
    if (dao37 != null) {
      return dao37;
    } else {
      synchronized (this) {
        if(dao37 == null) {
          dao37 = new Dao37_Impl(this);
        }
        return dao37;
      }
    }
  }

  @Override
  public final Dao38 getDao38() {
    if (dao38 != null) {
      return dao38;
    } else {
      synchronized (this) {
        if(dao38 == null) {
          dao38 = new Dao38_Impl(this);
        }
        return dao38;
      }
    }
  }

  @Override
  public final Dao39 getDao39() {
    if (dao39 != null) {
      return dao39;
    } else {
      synchronized (this) {
        if(dao39 == null) {
          dao39 = new Dao39_Impl(this);
        }
        return dao39;
      }
    }
  }

  @Override
  public final Dao40 getDao40() {
    if (dao40 != null) {
      return dao40;
    } else {
      synchronized (this) {
        if(dao40 == null) {
          dao40 = new Dao40_Impl(this);
        }
        return dao40;
      }
    }
  }

  @Override
  public final Dao41 getDao41() {
    // The field is read once in the condition and once more on return. It only ever moves from
    // null to a value and never back, so after it is set both reads see the same instance.
    if (dao41 != null) {
      return dao41;
    } else {
      synchronized (this) {
        if(dao41 == null) {
          dao41 = new Dao41_Impl(this);
        }
        return dao41;
      }
    }
  }

  @Override
  public final Dao42 getDao42() {
    if (dao42 != null) {
      return dao42;
    } else {
      synchronized (this) {
        if(dao42 == null) {
          dao42 = new Dao42_Impl(this);
        }
        return dao42;
      }
    }
  }

  @Override
  public final Dao43 getDao43() {
    if (dao43 != null) {
      return dao43;
    } else {
      synchronized (this) {
        if(dao43 == null) {
          dao43 = new Dao43_Impl(this);
        }
        return dao43;
      }
    }
  }

  @Override
  public final Dao44 getDao44() {
    if (dao44 != null) {
      return dao44;
    } else {
      synchronized (this) {
        if(dao44 == null) {
          dao44 = new Dao44_Impl(this);
        }
        return dao44;
      }
    }
  }

  @Override
  public final Dao45 getDao45() {
    // Returns the Dao45 interface type rather than Dao45_Impl, so callers of this method see only
    // the interface's methods.
    if (dao45 != null) {
      return dao45;
    } else {
      synchronized (this) {
        if(dao45 == null) {
          dao45 = new Dao45_Impl(this);
        }
        return dao45;
      }
    }
  }

  @Override
  public final Dao46 getDao46() {
    if (dao46 != null) {
      return dao46;
    } else {
      synchronized (this) {
        if(dao46 == null) {
          // Because creation happens under the shared lock, at most one Dao46_Impl is built per
          // database instance, even if many threads call this getter for the first time together.
          dao46 = new Dao46_Impl(this);
        }
        return dao46;
      }
    }
  }

  @Override
  public final Dao47 getDao47() {
    if (dao47 != null) {
      return dao47;
    } else {
      synchronized (this) {
        if(dao47 == null) {
          dao47 = new Dao47_Impl(this);
        }
        return dao47;
      }
    }
  }

  @Override
  public final Dao48 getDao48() {
    if (dao48 != null) {
      return dao48;
    } else {
      synchronized (this) {
        if(dao48 == null) {
          dao48 = new Dao48_Impl(this);
        }
        return dao48;
      }
    }
  }

  /**
   * Same pattern as the other getters and the last of the 49. After its first successful call,
   * getDao49 never enters the synchronized block again for this database.
   */
  @Override
  public final Dao49 getDao49() {
    if (dao49 != null) {
      return dao49;
    } else {
      synchronized (this) {
        if(dao49 == null) {
          // Storing into the volatile field is what publishes the new instance: threads that read
          // dao49 afterwards on the fast path see the fully built object without locking.
          dao49 = new Dao49_Impl(this);
        }
        return dao49;
      }
    }
  }
}
