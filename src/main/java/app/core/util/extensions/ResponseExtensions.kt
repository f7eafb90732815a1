package app.core.util.extensions

import retrofit2.Response

/**
 * The time the server answered, in milliseconds since the epoch: the response's Date header, or
 * the time the response was received when the header is missing.
 */
fun Response<*>.serverTimestamp(): Long =
    raw().headers().getDate("Date")?.time ?: raw().receivedResponseAtMillis()
