package app.common.result

import java.util.concurrent.TimeUnit

/**
 * A [TimeSource] backed by the host system's clock.
 */
class SystemClock2 : TimeSource {
    /**
     * Converting down truncates: 1999 ms in seconds gives 1.
     */
    override fun now(timeUnit: TimeUnit): Long =
        timeUnit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS)
}
