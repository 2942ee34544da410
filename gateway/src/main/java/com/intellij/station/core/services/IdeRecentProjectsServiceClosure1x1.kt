/*
 * Sets up one websocket session for the recent-projects service. It creates one Connection for the
 * session and launches five coroutines in the given scope that share it with the service and the
 * websocket. Only the first coroutine starts undispatched, so it runs on the caller's thread until
 * its first suspension, before invoke returns. The others are only scheduled.
 */
package com.intellij.station.core.services

import com.intellij.station.comms.common.api.TypedWebsocketClient
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal class IdeRecentProjectsServiceClosure1x1(
  private val service: IdeRecentProjectsService,
) : suspend (CoroutineScope, TypedWebsocketClient<RecentProjectsResponse, RecentProjectsRequest>) -> Unit {

  override suspend fun invoke(
    scope: CoroutineScope,
    ws: TypedWebsocketClient<RecentProjectsResponse, RecentProjectsRequest>,
  ) {
    val connection = IdeRecentProjectsService.Connection()

    scope.launch(start = CoroutineStart.UNDISPATCHED, block = IdeRecentProjectsServiceClosure1x1x1(service, connection))
    scope.launch(block = IdeRecentProjectsServiceClosure1x1x2(ws, service))
    scope.launch(block = IdeRecentProjectsServiceClosure1x1x3(connection, ws))
    scope.launch(block = IdeRecentProjectsServiceClosure1x1x4(connection, service, ws))
    // Forward queued action invocations to the websocket
    scope.launch {
      // consumeEach cancels the channel when the loop ends or throws, so if one send fails, no
      // later queued actions are forwarded.
      connection.invokeActionChannel.consumeEach { (id, actionId) ->
        ws.send(RecentProjectsRequest.InvokeAction(id, actionId))
      }
    }
  }
}
