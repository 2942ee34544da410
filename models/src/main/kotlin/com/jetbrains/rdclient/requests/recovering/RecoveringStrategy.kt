// Stand-in of the thin client: how a session recovers after its pending requests were dropped.
package com.jetbrains.rdclient.requests.recovering

interface RecoveringStrategy {
  /**
   * Runs in a coroutine and may suspend while the session recovers.
   */
  suspend fun recover()
}
