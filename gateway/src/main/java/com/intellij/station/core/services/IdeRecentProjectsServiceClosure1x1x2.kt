/*
 * Relays recent-project websocket messages into the owning service's flows: a project list
 * replaces the published recents, and open-project progress, failure and success become status
 * events. When the incoming channel ends or the loop throws, a disconnect status and an empty list
 * are emitted.
 */
package com.intellij.station.core.services

import com.intellij.openapi.diagnostic.Logger
import com.intellij.station.comms.common.api.TypedWebsocketClient
import com.intellij.station.comms.common.recents.RecentProjectsRequest
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.update

internal class IdeRecentProjectsServiceClosure1x1x2(
  private val ws: TypedWebsocketClient<RecentProjectsResponse, RecentProjectsRequest>,
  private val service: IdeRecentProjectsService,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      // consumeEach suspends until the channel closes, and cancels the channel if the block
      // throws.
      ws.incomingMessages.consumeEach { incomingWSMessage ->
        when (incomingWSMessage) {
          is RecentProjectsResponse.RecentProjects -> {
            // A full list from the server clears the assumed-removed ids before the converted list
            // is published.
            service.assumeRemovedProjectIds.update { emptySet() }
            val recentProjectDto = incomingWSMessage.projects.map(service::convertProject)
            service._recentProjects.emit(recentProjectDto)
          }

          is RecentProjectsResponse.OpenProjectInProgress -> {
            service._openProjectStatuses.emit(OpenProjectResponse.Started(incomingWSMessage.id))
          }

          is RecentProjectsResponse.OpenProjectError -> {
            Logger.getInstance(IdeRecentProjectsService::class.java).warn(incomingWSMessage.logMessage)
            val actions = service.convertActions(incomingWSMessage.id, incomingWSMessage.actions, true)
            service._openProjectStatuses.emit(OpenProjectResponse.Failure(incomingWSMessage.id, incomingWSMessage.message, actions))
          }

          is RecentProjectsResponse.OpenProjectSucceeded -> {
            service._openProjectStatuses.emit(OpenProjectResponse.Success(incomingWSMessage.id))
          }

          else -> {
            // Unmatched message types are logged at debug level and skipped, so the loop keeps
            // running.
            Logger.getInstance(IdeRecentProjectsService::class.java).debug("Unknown message: $incomingWSMessage")
          }
        }
      }
      // Reached only after the channel closes normally; an exception skips this close and goes
      // straight to finally.
      ws.close()
    }
    finally {
      // The connection is gone either way: report it and clear the project list
      service._openProjectStatuses.emit(OpenProjectResponse.Disconnect)
      service._recentProjects.emit(emptyList())
    }

  }
}
