/*
 * Counts down the shared latch when the token task is canceled, releasing any waiting thread, then
 * reports a FirebaseTokenRetrievalException.
 */
package api.model

import app.di.factory.AppUtils
import com.google.android.gms.tasks.OnCanceledListener
import com.pelnono.apps.android.api.exception.FirebaseTokenRetrievalException
import java.util.concurrent.CountDownLatch

class TokenCancelListener(private val latch: CountDownLatch) : OnCanceledListener {

    override fun onCanceled() {
        latch.countDown()
        AppUtils.reportError(FirebaseTokenRetrievalException("Token retrieval operation canceled."))
    }
}
