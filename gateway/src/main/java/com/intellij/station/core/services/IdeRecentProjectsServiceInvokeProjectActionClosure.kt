/*
 * Queues one action command on the connection's channel, where the session's forwarder turns it
 * into an InvokeAction request.
 */
package com.intellij.station.core.services

internal class IdeRecentProjectsServiceInvokeProjectActionClosure(
  private val command: InvokeActionCommand,
) : suspend (IdeRecentProjectsService.Connection) -> Unit {
  override suspend fun invoke(connection: IdeRecentProjectsService.Connection) {
    connection.invokeActionChannel.send(command)
  }
}
