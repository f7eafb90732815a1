/*
 * Receives a share-thread broadcast and hands its extras to the injected scheduler. The thread id,
 * event time and ocular-context string are read from the intent extras. A missing context, or a
 * thread id not above -1, is logged as an error instead of being scheduled.
 */
package com.pelnono.apps.android.content.broadcastreceiver

import app.badge.MessageTarget
import android.content.Context
import android.content.Intent
import app.badge.logError
import app.badge.logInfo
import com.pelnono.tracking.scheduler.ShareThreadOcularContextScheduler
import javax.inject.Inject
import dagger.android.DaggerBroadcastReceiver

class ShareThreadBroadcastReceiver : DaggerBroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive performs the Dagger injection, so it must run before
        // shareThreadOcularContextScheduler is read.
        super.onReceive(context, intent)
        // An intent without extras is ignored without logging.
        intent.extras?.run {
            // A missing id falls back to -1, which fails the threadId check below.
            val threadId = getLong(EXTRA_THREAD_ID, EXTRA_INVALID_THREAD_ID)
            // Without an event date, the time of receipt is used.
            val eventDate = getLong(EXTRA_EVENT_DATE, System.currentTimeMillis())
            val ocularContext = getString(EXTRA_OCULAR_CONTEXT_AS_STRING)

            logInfo(MessageTarget, "ShareThreadBroadcastReceiver", "onReceive() package name = null")

            if (ocularContext == null) {
                logError(MessageTarget, "ShareThreadBroadcastReceiver", "onReceive() no OcularContext received")
            } else if (threadId > EXTRA_INVALID_THREAD_ID) {
                shareThreadOcularContextScheduler.run {
                    scheduleOnce(ocularContext, eventDate, threadId, null)
                }
            } else {
                logError(MessageTarget, "ShareThreadBroadcastReceiver", "onReceive() invalid threadId = $threadId")
            }
        }
    }

    @Inject
    lateinit var shareThreadOcularContextScheduler: ShareThreadOcularContextScheduler

    companion object {

        const val EXTRA_THREAD_ID = "com.pelnono.presentation:extra:thread_id"
        const val EXTRA_OCULAR_CONTEXT_AS_STRING = "com.pelnono.presentation:extra:ocular_context_as_string"
        const val EXTRA_EVENT_DATE = "com.pelnono.presentation:extra:event_date"

        private const val EXTRA_INVALID_THREAD_ID = -1L
    }

}
