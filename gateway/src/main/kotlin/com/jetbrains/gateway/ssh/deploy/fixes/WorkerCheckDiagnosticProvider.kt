package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor

/**
 * Runs the worker's self-check: a worker that does not answer as expected explains many failures.
 */
class WorkerCheckDiagnosticProvider(private val worker: HighLevelHostAccessor) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    return try {
      val check = worker.selfcheck()
      // A passing check adds nothing to the report.
      if (check.result) emptyList()
      else listOf(DeployDiagnosticElement.DiagnosticOutput(GatewayBundle.message("ssh.deploy.worker.check.message", check.explanation)))
    }
    catch (t: Throwable) {
      if (Futures.isCancellation(t)) throw t
      logger.info("Worker self-check failed", t)
      // A failing call is reported like a failing check. The class name stands in when the
      // exception has no message.
      listOf(DeployDiagnosticElement.DiagnosticOutput(GatewayBundle.message("ssh.deploy.worker.check.message", t.message ?: t.javaClass.name)))
    }
  }

  companion object {
    private val logger = Logger.getInstance(WorkerCheckDiagnosticProvider::class.java)
  }
}
