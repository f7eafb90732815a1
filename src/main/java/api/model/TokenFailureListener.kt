package api.model

import app.reporting.reportError
import com.google.android.gms.tasks.OnFailureListener
import java.util.concurrent.CountDownLatch

/**
 * Releases the waiter on failure and reports the exception.
 */
class TokenFailureListener(private val latch: CountDownLatch) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        latch.countDown()
        reportError(exception)
    }
}
