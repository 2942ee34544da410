package com.intellij.station.core.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation

/**
 * Makes [connection] the service's current one for as long as the websocket session lasts.
 */
internal class IdeRecentProjectsServiceClosure1x1x1(
  private val service: IdeRecentProjectsService,
  private val connection: IdeRecentProjectsService.Connection,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    service.currentConnection.value = connection
    try {
      awaitCancellation()
    }
    finally {
      // Clears only if this session's connection is still current, so a newer connection set
      // meanwhile is kept.
      service.currentConnection.compareAndSet(connection, null)
    }
  }
}
