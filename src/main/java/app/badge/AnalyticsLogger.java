/*
 * Static helpers that send events, the user ID and user properties to Firebase Analytics. The put
 * methods write listing and thread values into a Bundle as strings. The logEventWith, logOpen and
 * logVote methods build that Bundle and pass it to logEvent, which forwards it to Firebase.
 * Optional IDs below zero are treated as absent and left out of the Bundle, so callers pass -1 for
 * an unknown value.
 */
package app.badge;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.pelnono.apps.android.api.object.PepperGroup;

import app.deals.model.DealGroupItem;
import app.deals.model.Expirable;

public class AnalyticsLogger {
    /**
     * A null params bundle is passed through for events without parameters.
     */
    public static void logEvent(Context context, String name, Bundle params) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params);
    }

    public static void logOpenNotificationSettings(Context context) {
        logEvent(context, "open_settings_notif_pep", (Bundle) null);
    }

    public static void logOpenSearch(Context context) {
        logEvent(context, "open_search", (Bundle) null);
    }

    public static void logOpenAppSettings(Context context) {
        logEvent(context, "open_settings_application", (Bundle) null);
    }

    /**
     * The Firebase instance comes from the activity's base context. The class override is null, so
     * Firebase records the activity's own class with the screen name.
     */
    public static void setCurrentScreen2(Activity activity, String screenName) {
        FirebaseAnalytics.getInstance(activity.getBaseContext()).setCurrentScreen(activity, screenName, (String) null);
    }

    /**
     * The ID is sent as Firebase's user ID, not as a user property, in decimal string form; for
     * example 42 becomes "42".
     */
    public static void setAppIdProperty(Context context, long id) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        String value = String.valueOf(id);
        firebaseAnalytics.setUserId(value);
    }

    public static void setAppBooleanProperty(Context context, String key, boolean value) {
        setAppProperty(context, key, String.valueOf(value));
    }

    public static void setAppProperty(Context context, String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty(key, value);
    }

    /**
     * The ordering code becomes a name. The group, stock, count and price values are each added
     * under the key shown only when they are not below zero.
     */
    public static void putListingParams(Bundle bundle, DealGroupItem params) {
        long groupSlug;
        int quantity = params.getQuantity();
        // Maps the quantity code to an ordering name: 0 new, 1 hot, 2 discussed, 3 featured, 4
        // hottest. Any other code gives null, which the isEmpty check skips, so no order_by key is
        // written.
        String str = quantity != 0 ? quantity != 1 ? quantity != 2 ? quantity != 3 ? quantity != 4 ? null : "hottest" : "featured" : "discussed" : "hot" : "new";
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("order_by", str);
        }
        long stock = params.getStock();
        if (stock > -1) {
            bundle.putString("event_id", String.valueOf(stock));
        }
        PepperGroup group = params.getGroup();
        if (group != null) {
            groupSlug = group.id;
        } else {
            // -1 marks no group, and putGroupId then drops it.
            groupSlug = -1;
        }
        putGroupId(bundle, groupSlug);
        long count = params.getCount();
        if (count > -1) {
            bundle.putString("merchant_id", String.valueOf(count));
        }
        long price = params.getPrice();
        if (price > -1) {
            bundle.putString("user_id", String.valueOf(price));
        }
    }

    /**
     * thread_id is always written. A negative type ID such as -1 leaves thread_type_id out.
     */
    public static void putThreadParams(Bundle bundle, long threadId, long threadTypeId) {
        bundle.putString("thread_id", String.valueOf(threadId));
        if (threadTypeId >= 0) {
            bundle.putString("thread_type_id", String.valueOf(threadTypeId));
        }
    }

    public static void putGroupId(Bundle bundle, long groupId) {
        if (groupId > -1) {
            bundle.putString("group_id", String.valueOf(groupId));
        }
    }

    public static void logEventWithIds(Context context, String name, Expirable thread) {
        // The thread's getExpiry value is logged as thread_id and its getMainGroupId value as
        // thread_type_id.
        logEventWithThread(context, name, thread.getExpiry(), thread.getMainGroupId());
    }

    public static void logEventWithThread(Context context, String name, long threadId, long threadTypeId) {
        Bundle bundle = new Bundle();
        putThreadParams(bundle, threadId, threadTypeId);
        logEvent(context, name, bundle);
    }

    public static void logEventWithComment(Context context, String name, long threadId, long threadTypeId, long commentId) {
        // Sized for the up to three keys added here.
        Bundle bundle = new Bundle(3);
        putThreadParams(bundle, threadId, threadTypeId);
        if (commentId > -1) {
            bundle.putString("comment_id", String.valueOf(commentId));
        }
        logEvent(context, name, bundle);
    }

    public static void logEventWithListing(Context context, String name, DealGroupItem listing, Expirable thread) {
        logEventWithListingIds(context, name, listing, thread.getExpiry(), thread.getMainGroupId());
    }

    public static void logEventWithListingIds(Context context, String name, DealGroupItem listing, long threadId, long threadTypeId) {
        Bundle bundle = new Bundle();
        putListingParams(bundle, listing);
        putThreadParams(bundle, threadId, threadTypeId);
        logEvent(context, name, bundle);
    }

    /**
     * Only threads whose main group ID is 1 or 2 produce an open_deal event; any other value logs
     * nothing.
     */
    public static void logOpenDeal(Context context, DealGroupItem listing, Expirable thread) {
        long typeId = thread.getMainGroupId();
        if (typeId == 1 || typeId == 2) {
            logEventWithListing(context, "open_deal", listing, thread);
        }
    }

    /**
     * The up flag picks the event name, vote_up or vote_down. The bundle carries both the listing
     * and the thread parameters.
     */
    public static void logVote(Context context, DealGroupItem listing, long threadId, long threadTypeId, boolean up) {
        String str;
        if (up) {
            str = "vote_up";
        } else {
            str = "vote_down";
        }
        logEventWithListingIds(context, str, listing, threadId, threadTypeId);
    }
}
