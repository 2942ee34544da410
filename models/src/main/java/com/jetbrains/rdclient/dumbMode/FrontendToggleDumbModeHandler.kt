/*
 * Mirrors the backend's dumb-mode switch on the frontend. Each toggle patch item goes to a
 * per-project service that stores the latest enabled flag in a state flow. A coroutine in the
 * service's scope collects that flow. While the flag is true, it holds the project in dumb mode
 * through DumbService, and setting the flag to false releases that hold.
 */
package com.jetbrains.rdclient.dumbMode

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdPatchItemVersion
import com.jetbrains.rd.ide.model.RdToggleDumbMode
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchHandlerContext
import com.jetbrains.rdclient.engine.handlers.FrontendRdPatchItemPerformOnlyHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private val logger = Logger.getInstance(FrontendToggleDumbModeHandler::class.java)

internal class FrontendToggleDumbModeHandler :
  FrontendRdPatchItemPerformOnlyHandler<RdPatchItemVersion, RdToggleDumbMode> {
  override fun perform(item: RdToggleDumbMode, context: FrontendRdPatchHandlerContext) {
    // The `!!` throws if the project id does not resolve. The notification handler, by contrast,
    // returns quietly in that case.
    val project = item.projectId.toProject()!!
    FrontendDumbModeService.getInstance(project).changeDumbMode(item.enabled)
  }

  @Service(Service.Level.PROJECT)
  class FrontendDumbModeService(val project: Project, cs: CoroutineScope) {
    companion object {
      fun getInstance(project: Project): FrontendDumbModeService = project.service()
    }

    /**
     * The flow starts false, so the collector first sees disabled. A StateFlow drops a value equal
     * to the current one, so repeated enables do not restart dumb mode.
     */
    private val enabledFlow = MutableStateFlow(false)

    fun changeDumbMode(enabled: Boolean) {
      enabledFlow.tryEmit(enabled)
    }

    init {
      cs.launch {
        // A new value cancels the block still running for the old one. For example, true then
        // false ends the awaitCancellation below and so leaves runInDumbMode.
        enabledFlow.collectLatest { enabled ->
          if (!enabled) {
            if (logger.isTraceEnabled) logger.trace("DumbMode disabled from backend")
            return@collectLatest
          }

          if (logger.isTraceEnabled) logger.trace("DumbMode enabled from backend")
          // Dumb mode lasts until the next emitted value cancels this block
          DumbService.getInstance(project).runInDumbMode("ThinClient dumb mode synced from Host dumb mode") {
            if (logger.isTraceEnabled) logger.trace("Awaiting cancellation of dumb mode task...")
            awaitCancellation()
          }
        }
      }
    }
  }
}
