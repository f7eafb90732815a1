@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import android.app.Activity
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.RequiresApi

// region Launcher shortcuts

/**
 * The shortcuts that need a signed-in user: the feed of keyword alerts.
 */
private val userShortcutIds = listOf("keyword_alert")

/**
 * Enables the shortcuts with these ids again (a pinned one disabled at sign-out included), before
 * the dynamic set is built anew.
 */
@RequiresApi(25)
fun resetShortcuts(shortcutManager: ShortcutManager, ids: Array<String>) {
    // This only enables the ids again. Shortcuts are neither added nor changed here.
    shortcutManager.enableShortcuts(ids.toList())
}

/**
 * Offers the signed-in user's shortcuts: enables them again after a sign-out disabled them.
 */
@RequiresApi(25)
fun addUserShortcuts(shortcutManager: ShortcutManager, context: Context, userId: Long) {
    // This only enables shortcuts that already exist, dynamic or pinned. It never creates them.
    shortcutManager.enableShortcuts(userShortcutIds)
}

/**
 * Takes the shortcuts that need a signed-in user away: removed from the dynamic set, and disabled
 * where the user pinned them.
 */
@RequiresApi(25)
fun removeUserShortcuts(shortcutManager: ShortcutManager) {
    // Removal takes them off the launcher's list, but pinned copies stay pinned.
    shortcutManager.removeDynamicShortcuts(userShortcutIds)
    // Disabling covers the pinned copies that removal leaves in place.
    shortcutManager.disableShortcuts(userShortcutIds)
}

/**
 * After a sign-in: the signed-in user's shortcuts are offered.
 */
@RequiresApi(25)
fun updateShortcuts(shortcutManager: ShortcutManager, context: Context, userId: Long) =
    addUserShortcuts(shortcutManager, context, userId)

/**
 * The screen of the launcher shortcut [shortcutId] was opened: the launcher is told, so it ranks
 * that shortcut (API 25 and up).
 */
fun initActivity(activity: Activity, shortcutId: String) {
    // ShortcutManager exists only from API 25. The ?. also covers a null service.
    if (Build.VERSION.SDK_INT >= 25) {
        activity.getSystemService(ShortcutManager::class.java)?.reportShortcutUsed(shortcutId)
    }
}

// endregion
