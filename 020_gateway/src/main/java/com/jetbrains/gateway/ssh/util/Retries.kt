/*
 * Runs a block repeatedly with growing pauses, retrying only failures that the block marked by
 * passing them through catching(); any other exception escapes at once. With the defaults, the
 * pauses are 100, 200, 400, 800 and then 1000 ms.
 */
package com.jetbrains.gateway.ssh.util

import com.intellij.openapi.diagnostic.Logger
import kotlinx.coroutines.delay

object Retries {
  val logger: Logger = Logger.getInstance(Retries::class.java)

  private class Retryable(override val cause: Throwable) : Exception(cause)

  // Marks any failure of the block as retryable for retry()
  suspend fun <T> catching(block: () -> T) = try {
    block()
  }
  catch (t: Throwable) {
    throw Retryable(t)
  }

  suspend fun <T> retry(
    operation: String,
    times: Int,
    initialDelayMs: Long = 100,
    maxDelayMs: Long = 1000,
    factor: Double = 2.0,
    block: suspend () -> T,
  ): T {
    var currentDelay = initialDelayMs
    repeat(times + 1) { attempt ->
      try {
        return block()
      }
      catch (e: Retryable) {
        // When there is no attempt left, this throws the original cause rather than the Retryable
        // wrapper.
        if (attempt == times) throw e.cause

        logger.warn("Attempt $attempt of $operation failed: ${e.message}. Retrying in $currentDelay ms...")
        delay(currentDelay)
      }
      // This step is reached only after a failure, because success returns. The delay is
      // multiplied and then capped at maxDelayMs.
      currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelayMs)
    }

    // This is reached only when times is negative, because then repeat runs zero iterations.
    error("Retries on $operation were exhausted")
  }
}
