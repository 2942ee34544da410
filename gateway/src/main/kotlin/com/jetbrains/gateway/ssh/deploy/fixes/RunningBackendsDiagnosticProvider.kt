package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor

/**
 * Lists the IDE backends running on the host: one of them may hold the project or the port.
 */
class RunningBackendsDiagnosticProvider(private val worker: HighLevelHostAccessor, private val host: String) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    return try {
      val backends = worker.getOpenedProjects().flatMap { status ->
        status.projects.orEmpty().map { "${status.appVersion}\t${it.projectPath}\t(pid ${status.appPid}, ${status.idePath})" }
      }
      listOf(DeployDiagnosticElement.EnvironmentOutput(GatewayBundle.message("ssh.deploy.fix.running.backends.title2", host), backends.joinToString("\n")))
    }
    catch (t: Throwable) {
      if (Futures.isCancellation(t)) throw t
      logger.info("Listing the running backends failed", t)
      listOf(DeployDiagnosticElement.DiagnosticOutput("Could not list the IDE backends running on $host: ${t.message}"))
    }
  }

  companion object {
    private val logger = Logger.getInstance(RunningBackendsDiagnosticProvider::class.java)
  }
}
