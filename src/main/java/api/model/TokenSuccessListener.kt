/*
 * Stores the retrieved token in the shared holder before counting down the latch, so a thread
 * released from await already sees the token.
 */
package api.model

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class TokenSuccessListener(
        private val latch: CountDownLatch,
        id: FirebaseInstanceId?,
        private val tokenHolder: Ref.ObjectRef<String>) : OnSuccessListener<InstanceIdResult> {

    override fun onSuccess(instanceIdResult: InstanceIdResult) {
        tokenHolder.element = instanceIdResult.token
        latch.countDown()
    }
}
