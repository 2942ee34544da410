package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ui.RunningBackendsManagerDialog

/**
 * Lists the IDE backends running on the host: one of them may hold the project or the port. The error
 * report offers the dialog that stops them.
 */
class RunningBackendsDiagnosticProvider(private val worker: HighLevelHostAccessor, private val host: String) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    return try {
      // Gives one tab-separated line per open project. A backend whose project list is null gives
      // no line.
      val backends = worker.getOpenedProjects().flatMap { status ->
        status.projects.orEmpty().map { "${status.appVersion}\t${it.projectPath}\t(pid ${status.appPid}, ${status.idePath})" }
      }
      // The list is shown even when empty. The stop dialog is offered only when some backend holds
      // a project.
      listOfNotNull(DeployDiagnosticElement.EnvironmentOutput(GatewayBundle.message("ssh.deploy.fix.running.backends.title2", host), backends.joinToString("\n")),
                    if (backends.isEmpty()) null
                    else DeployDiagnosticElement.DialogAction(GatewayBundle.message("ssh.deploy.fix.running.backends.title")) { RunningBackendsManagerDialog(worker, host) })
    }
    catch (t: Throwable) {
      // Cancellation propagates. Other failures turn into a note naming the host.
      if (Futures.isCancellation(t)) throw t
      logger.info("Listing the running backends failed", t)
      listOf(DeployDiagnosticElement.DiagnosticOutput("Could not list the IDE backends running on $host: ${t.message}"))
    }
  }

  companion object {
    private val logger = Logger.getInstance(RunningBackendsDiagnosticProvider::class.java)
  }
}
