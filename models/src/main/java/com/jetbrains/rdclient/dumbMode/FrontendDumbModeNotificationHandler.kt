/*
 * Handles a backend patch item that carries a dumb-mode notification. It resolves the item's
 * project id, logs the action id and message at trace level, and asks the platform's DumbService
 * to show that message for the action.
 */
package com.jetbrains.rdclient.dumbMode

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbService
import com.jetbrains.rd.ide.model.RdDumbModeNotification
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchItemPerformOnlyHandler

private val logger = Logger.getInstance(FrontendDumbModeNotificationHandler::class.java)

/** Shows the backend's notification that an action is not available while its project is dumb. */
internal class FrontendDumbModeNotificationHandler :
  FrontendRdPatchItemPerformOnlyHandler<RdPatchItemVersion, RdDumbModeNotification> {
  override fun perform(item: RdDumbModeNotification, context: FrontendRdPatchHandlerContext) {
    // If the id resolves to no project, the notification is dropped without logging or showing
    // anything.
    val project = item.projectId.toProject() ?: return
    if (logger.isTraceEnabled) logger.trace("Dumb mode notification for ${item.actionId}: ${item.message}")
    DumbService.getInstance(project).showDumbModeNotificationForAction(item.message, item.actionId)
  }
}
