@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.text.format.DateUtils
import app.android.client.core.application.PepperApplication2

/**
 * The server already holds the user as followed (or not followed): the stored user shows the same.
 */
fun setFollowState(userId: Long, followed: Boolean) {
    // A single update of the followed flag, so no transaction is needed.
    PepperApplication2.sharedDatabase.userDao().updateFollowed(userId, followed)
}

/**
 * Whether a list synced at this time (0: never) is due again: a day has passed since.
 */
fun isSyncDue(lastSync: Long): Boolean = System.currentTimeMillis() - lastSync > DateUtils.DAY_IN_MILLIS
