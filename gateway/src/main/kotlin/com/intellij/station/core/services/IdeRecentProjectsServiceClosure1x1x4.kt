package com.intellij.station.core.services

import com.intellij.station.comms.common.api.TypedWebsocketClient
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.update

/**
 * Asks the daemon to remove the projects that the user removed; each is assumed removed until the daemon's next list.
 */
internal class IdeRecentProjectsServiceClosure1x1x4(
  private val connection: IdeRecentProjectsService.Connection,
  private val service: IdeRecentProjectsService,
  private val ws: TypedWebsocketClient<RecentProjectsResponse, RecentProjectsRequest>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    connection.removeProjectChannel.consumeEach { id ->
      service.assumeRemovedProjectIds.update { it + id }
      // One request per id; the set holds only this one.
      ws.send(RecentProjectsRequest.RemoveProjects(setOf(id)))
    }
  }
}
