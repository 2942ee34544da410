/*
 * Produces a diagnostic element holding a thread dump of the remote IDE backend for the given IDE
 * and project paths. gatherAdditionalDiagnosticInfo sets the progress detail text, asks the host
 * accessor for the dump and returns it as an attached text file. If that fails, it returns a
 * readable message instead.
 */
package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.Futures
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement.AttachedFile
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement.DiagnosticOutput
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
class HostJStackDiagnosticProvider(val executor: HighLevelHostAccessor,
                                   val remoteIdePath: ShellArgument.RemotePath,
                                   val remoteProjectPath: ShellArgument.RemotePath) : DeployDiagnosticProvider {
  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    progress.text2 = GatewayBundle.message("getting.ide.backend.stack.trace")
    try {
      val jstack = executor.getJstackDump(remoteIdePath, remoteProjectPath)
      return listOf(AttachedFile("host-jstack.txt", jstack.toByteArray()))
    }
    catch (t: Throwable) {
      // A cancellation is rethrown rather than reported, so cancelling the diagnostics does not
      // show up as a jstack failure.
      if (Futures.isCancellation(t)) throw t

      logger.info("Getting jstack from host failed", t)
      // A null exception message falls back to fixed text, so the formatted message still gets its
      // argument.
      return listOf(DiagnosticOutput(GatewayBundle.message("ssh.deploy.could.not.jstack", t.message ?: "No message")))
    }
  }

  companion object {
    private val logger = Logger.getInstance(HostJStackDiagnosticProvider::class.java)
  }
}
