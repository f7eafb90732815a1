/*
 * Counts down the shared latch on task failure so a waiter is released, then reports the
 * exception.
 */
package api.model

import app.di.factory.AppUtils
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.CountDownLatch

class TokenFailureListener(private val latch: CountDownLatch) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        latch.countDown()
        AppUtils.reportError(exception)
    }
}
