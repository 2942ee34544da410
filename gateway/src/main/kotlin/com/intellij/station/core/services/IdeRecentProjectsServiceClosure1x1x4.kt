package com.intellij.station.core.services

import com.intellij.station.comms.common.api.TypedWebsocketClient
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import kotlinx.coroutines.CoroutineScope

/**
 * Asks the daemon to remove the projects that the user removed (assumed removed until the daemon's next list),
 * each once per connection.
 */
internal class IdeRecentProjectsServiceClosure1x1x4(
  private val connection: IdeRecentProjectsService.Connection,
  private val service: IdeRecentProjectsService,
  private val ws: TypedWebsocketClient<RecentProjectsResponse, RecentProjectsRequest>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    service.assumeRemovedProjectIds.collect { ids ->
      val toSend = ids - connection.sentRemovedProjectIds
      if (toSend.isNotEmpty()) {
        connection.sentRemovedProjectIds.addAll(toSend)
        ws.send(RecentProjectsRequest.RemoveProjects(toSend))
      }
    }
  }
}
