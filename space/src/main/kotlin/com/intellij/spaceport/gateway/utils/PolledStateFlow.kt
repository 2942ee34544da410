package com.intellij.spaceport.gateway.utils

import kotlinx.coroutines.flow.StateFlow

/**
 * The last value of a polled call (see [poll]), polled again at once by [forceUpdate].
 */
interface PolledStateFlow<out T> : StateFlow<T> {
  /**
   * Polls now instead of waiting for the next poll.
   */
  suspend fun forceUpdate()
}
