package app.common.result

import java.util.concurrent.TimeUnit

/**
 * A source of time.
 */
interface TimeSource {
    /**
     * Callers choose the unit, so implementations must convert rather than assume milliseconds.
     */
    fun now(unit: TimeUnit): Long
}
