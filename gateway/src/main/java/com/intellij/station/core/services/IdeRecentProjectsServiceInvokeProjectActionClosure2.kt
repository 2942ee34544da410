/*
 * Logs a warning with the action text, action id and project id of a command that failed to send,
 * using the IdeRecentProjectsService logger.
 */
package com.intellij.station.core.services

import com.intellij.openapi.diagnostic.Logger

internal class IdeRecentProjectsServiceInvokeProjectActionClosure2(
  private val actionText: String,
  private val command: InvokeActionCommand,
) : suspend () -> Unit {
  override suspend fun invoke() {
    val log = Logger.getInstance(IdeRecentProjectsService::class.java)
    log.warn("Failed to send action $actionText: ${command.actionId} on ${command.projectId}")
  }
}
