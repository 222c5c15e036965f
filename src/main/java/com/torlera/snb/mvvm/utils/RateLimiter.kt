/*
 * Keeps, per key, the uptime of the last true answer, under the instance lock; reset drops the key
 * so its next call answers true.
 */
package com.torlera.snb.mvvm.utils

import android.os.SystemClock
import java.util.concurrent.TimeUnit

/**
 * Answers true for a key at most once per timeout.
 */
class RateLimiter<in KEY>(timeout: Int, timeUnit: TimeUnit) {
    private val timestamps = HashMap<KEY, Long>()
    private val timeout = timeUnit.toMillis(timeout.toLong())

    @Synchronized
    fun shouldFetch(key: KEY): Boolean {
        val lastFetched = timestamps[key]
        val now = SystemClock.uptimeMillis()
        // With a 10-minute timeout and a fetch at 1,000 ms, calls answer false through 601,000 ms
        // and true after it, which stores the new time.
        if (lastFetched == null || now - lastFetched > timeout) {
            timestamps[key] = now
            return true
        }
        return false
    }

    @Synchronized
    fun reset(key: KEY) {
        timestamps.remove(key)
    }
}
