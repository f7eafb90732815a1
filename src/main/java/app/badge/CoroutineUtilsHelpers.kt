@file:JvmName("CoroutineUtilsKt")
@file:JvmMultifileClass

package app.badge

import androidx.paging.DataSource
import androidx.paging.PagedList
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.common.result.Either
import app.common.result.ListPagedDataSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import okio.BufferedSource
import okio.Okio
import java.io.InputStream
import java.security.MessageDigest
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// region Keys

/**
 * The key of a text: the hex MD5 digest of its UTF-8 bytes, the same for the same text on every
 * run.
 */
fun digest(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }

/**
 * Same digest as digest(): equal texts give equal hex strings.
 */
fun hashString(text: String): String = digest(text)

fun stableHash(text: String): String = digest(text)

/**
 * Returns the MD5 digest, not a normalised form of the text.
 */
fun String.normalize(): String = digest(this)

// endregion

// region Either

fun <LeftT> Either<LeftT, *>.leftOrNull(): LeftT? = (this as? Either.Left<LeftT>)?.value

val <LeftT> Either<LeftT, *>.leftOrNull: LeftT?
    get() = leftOrNull()

// endregion

// region Streams and lists

fun InputStream.toBufferedSource(): BufferedSource = Okio.buffer(Okio.source(this))

/**
 * A paged list over the items, loaded page by page on the calling thread.
 */
@Suppress("UNCHECKED_CAST")
fun <T> List<T>.toPagedList(config: PagedList.Config): PagedList<T> =
    PagedList.Builder(ListPagedDataSource(this) as DataSource<Int, T>, config)
        .setNotifyExecutor { it.run() }
        .setFetchExecutor { it.run() }
        .build()

// endregion

// region Push token

/**
 * The push token of this app instance, waiting until Firebase has issued one.
 */
suspend fun FirebaseInstanceId.awaitToken(): String = suspendCancellableCoroutine { continuation ->
    instanceId.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // A successful task carries a result whose token is handed on.
            continuation.resume(task.result!!.token)
        } else {
            // A failure without an exception still resumes, so the caller never waits forever.
            continuation.resumeWithException(task.exception ?: IllegalStateException("No push token"))
        }
    }
}

/**
 * The push token of this app instance, blocking the calling (background) thread; null when
 * Firebase could not issue one.
 */
fun getToken(instanceId: FirebaseInstanceId): String? =
    try {
        // Tasks.await blocks and throws on the main thread. Any failure, time-out or interruption
        // gives null here.
        Tasks.await(instanceId.instanceId).token
    } catch (e: Exception) {
        null
    }

// endregion

// region Work

/**
 * A request that talks to the API waits for a connected network, like the app's other work.
 */
fun configureWorkRequest(builder: OneTimeWorkRequest.Builder) {
    // The request stays queued until a network is connected, and it runs again once one is.
    builder.setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
}

// endregion
