// Stand-in for the TapTap SDK network retry helpers (not served by any registry): runs a block again after a
// failure, as often and with the pause that the strategy gives.
package com.taptap.sdk.common.network.retry

import kotlinx.coroutines.delay
import kotlin.coroutines.cancellation.CancellationException

sealed class RetryStrategy(val maxRetries: Int, val intervalMillis: Long) {
    /** The same pause before each retry. */
    class Fixed(maxRetries: Int = 2, intervalMillis: Long = 500L) : RetryStrategy(maxRetries, intervalMillis)
}

object RetryUtils {
    /** Returns the block's result, or throws its last failure once the retries are used up. */
    suspend fun <T> retry(strategy: RetryStrategy, block: suspend () -> T): T {
        var retries = 0
        while (true) {
            try {
                return block()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                if (retries++ >= strategy.maxRetries) throw e
                delay(strategy.intervalMillis)
            }
        }
    }
}
