@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import app.android.client.core.application.PepperApplication2

// region Local cache of the syncs

/**
 * The server no longer knows the thread: its row goes, and it leaves every list.
 */
fun clearThreadCache(threadId: Long) {
    val database = PepperApplication2.sharedDatabase
    // Both deletes commit together or not at all, so no list is left holding a thread whose row is
    // gone.
    database.runInTransaction {
        database.threadListDao().deleteThreadFromAllLists(threadId)
        database.threadDao().deleteThread(threadId)
    }
}

/**
 * The server refused the thread's stored comment lists: they and their gaps go, so the next sync
 * loads the comments anew.
 */
fun clearCommentsCache(threadId: Long) {
    val database = PepperApplication2.sharedDatabase
    // Lists and gaps go in one transaction, so a sync never finds gaps without their list or a
    // list without its gaps.
    database.runInTransaction {
        database.commentListDao().deleteCommentListsByThread(threadId)
        database.commentGapDao().deleteCommentGapsByThread(threadId)
    }
}

/**
 * The author of a reported comment is disabled: the comment goes, and the user with it once
 * nothing else of theirs is stored.
 */
fun deleteDisabledUser(userId: Long, commentId: Long) {
    val database = PepperApplication2.sharedDatabase
    database.runInTransaction {
        database.commentDao().deleteComment(commentId)
        // Runs after the comment delete, so the deleted comment no longer counts as something of
        // the user's.
        database.userDao().deleteOrphans()
    }
}

/**
 * The server already holds this user's report of the thread: it offers no report again.
 */
fun markThreadReported(threadId: Long) {
    PepperApplication2.sharedDatabase.threadMetadataDao().markReported(threadId)
}

/**
 * Empties the stored lists of one thread type (0 stands for deals, discussions and feedback).
 */
fun deleteThreadsByType(threadTypeId: Long) {
    val threadListDao = PepperApplication2.sharedDatabase.threadListDao()
    // There is no else branch: any type id other than 0, 3 or 4 deletes nothing.
    when (threadTypeId) {
        0L -> threadListDao.deleteThreadsByTypes012()
        3L -> threadListDao.deleteThreadsByType3()
        4L -> threadListDao.deleteThreadsByType4()
    }
}

/**
 * A comment the user deleted is gone on the server: it goes here too, and its thread counts one
 * comment less.
 */
fun onCommentSynced(threadId: Long, commentId: Long) {
    val database = PepperApplication2.sharedDatabase
    // The delete and the decrement commit together; if either fails, both roll back and the stored
    // count still matches.
    database.runInTransaction {
        database.commentDao().deleteComment(commentId)
        database.threadDao().decrementCommentCount(threadId)
    }
}

/**
 * An additional info is gone on the server (the user deleted it, or a like found it missing): it
 * goes here too.
 */
fun clearAdditionalInfo(additionalInfoId: Long) {
    PepperApplication2.sharedDatabase.additionalInfoDao().deleteById(additionalInfoId)
}

/**
 * A thread update the user deleted is gone on the server: it goes here too.
 */
fun onThreadUpdateSynced(threadUpdateId: Long) {
    PepperApplication2.sharedDatabase.updatesDao().deleteById(threadUpdateId)
}

/**
 * The event is gone on the server: it goes here too.
 */
fun clearEvent(eventId: Long) {
    PepperApplication2.sharedDatabase.getEventDao().deleteById(eventId)
}

/**
 * The merchant is gone on the server: it goes here too.
 */
fun clearMerchant(merchantId: Long) {
    PepperApplication2.sharedDatabase.merchantDao().deleteMerchant(merchantId)
}

/**
 * The server already holds the user as ignored (or not): the stored user shows the same.
 */
fun setUserIgnored(userId: Long, ignored: Boolean) {
    PepperApplication2.sharedDatabase.userDao().updateIgnored(userId, ignored)
}

// endregion
