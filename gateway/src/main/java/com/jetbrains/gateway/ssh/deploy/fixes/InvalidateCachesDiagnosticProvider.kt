/*
 * Offers a fix action that invalidates the remote IDE's caches for a project, but only when the
 * host says the IDE supports it. gatherAdditionalDiagnosticInfo checks support and returns either
 * that one action or nothing. The action, run later, invalidates the caches and then stops the
 * backend if it is still running.
 */
package com.jetbrains.gateway.ssh.deploy.fixes

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.RemoteCommandException
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.fixes.DeployDiagnosticElement.FixAction

class InvalidateCachesDiagnosticProvider(
  private val executor: HighLevelHostAccessor,
  private val idePath: RemotePath,
  private val projectPath: RemotePath
) : DeployDiagnosticProvider {
  private val cacheInvalidationFixAction = object : DeployFixAction {
    override val text: String
      get() = GatewayBundle.message("ssh.deploy.invalidate.caches.title")
    override val afterExecutionText: String
      get() = GatewayBundle.message("ssh.deploy.invalidate.caches.succeeded")

    override suspend fun execute(progress: ProgressIndicator?) {
      progress?.text2 = GatewayBundle.message("ssh.deploy.invalidate.caches.progress")
      executor.invalidateCaches(idePath, projectPath)
      // Liveness is checked only after invalidation. A backend still running is then stopped, and
      // a RemoteCommandException while stopping it is ignored, so the action still finishes
      // normally.
      val isHostBackendAlive = executor.isBackendHostProcessAlive(projectPath)
      if (isHostBackendAlive) {
        try {
          executor.killHostIde(idePath, projectPath)
        }
        catch (_: RemoteCommandException) {
          // Stopping the running backend is best effort
        }
      }
    }
  }

  override suspend fun gatherAdditionalDiagnosticInfo(progress: ProgressIndicator): List<DeployDiagnosticElement> {
    progress.text2 = GatewayBundle.message("ssh.deploy.invalidate.caches.progress2")
    try {
      // A RemoteCommandException from the support check gives the same empty result as an
      // unsupported IDE.
      if (executor.invalidateCachesSupport(idePath)) {
        return listOf(FixAction(cacheInvalidationFixAction))
      }
    }
    catch (_: RemoteCommandException) {
      // Treated as unsupported
    }
    return emptyList()
  }
}
