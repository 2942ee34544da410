package com.intellij.station.core.services

import com.intellij.station.comms.common.api.TypedWebsocketClient
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach

/**
 * Sends the connection's queued open-project requests to the daemon.
 */
internal class IdeRecentProjectsServiceClosure1x1x3(
  private val connection: IdeRecentProjectsService.Connection,
  private val ws: TypedWebsocketClient<RecentProjectsResponse, RecentProjectsRequest>,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Sends in queue order, one at a time; when this ends, even by cancellation, consumeEach
    // cancels the channel and later ids are dropped.
    connection.openProjectChannel.consumeEach { id ->
      ws.send(RecentProjectsRequest.OpenProject(id))
    }
  }
}
