/*
 * Queues a project id on the connection's open-project channel, suspending until the channel
 * accepts it.
 */
package com.intellij.station.core.services

internal class IdeRecentProjectsServiceOpenProjectClosure(
  private val id: String,
) : suspend (IdeRecentProjectsService.Connection) -> Unit {
  override suspend fun invoke(connection: IdeRecentProjectsService.Connection) {
    connection.openProjectChannel.send(id)
  }
}
