/*
 * Checks, inside a progress coroutine scope, whether a remote path exists as a directory, using
 * the panel's SSH executor, and returns that result paired with any exception caught. A path that
 * starts with a tilde is first expanded against the executor's home directory. The path actually
 * checked is written into the shared AtomicReference, so the caller can read it afterwards.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.jetbrains.gateway.ssh.FileSystemItem
import java.util.concurrent.atomic.AtomicReference

internal class LocateRemoteProjectPanelVerifyRemotePathIsPresentClosure(private val panel: LocateRemoteProjectPanel,
                                                                         private val remotePath: String,
                                                                         private val pathToCheck: AtomicReference<String?>)
  : suspend ProgressCoroutineScope.() -> Pair<Boolean, Exception?> {

  override suspend fun invoke(scope: ProgressCoroutineScope): Pair<Boolean, Exception?> {
    if (remotePath.startsWith('~')) {
      val sshCommandsExecutor = panel.sshCommandsExecutor!!
      val homeDir = sshCommandsExecutor.homeDir
      try {
        pathToCheck.set(panel.replaceTilde(remotePath, homeDir))
      }
      catch (e: IllegalStateException) {
        // If expansion fails, the result is (false, exception), the presence check never runs, and
        // pathToCheck keeps its earlier value.
        return Pair(false, e)
      }
    }
    else {
      pathToCheck.set(remotePath)
    }
    return try {
      val sshCommandsExecutor = panel.sshCommandsExecutor!!
      Pair(sshCommandsExecutor.isPathPresentOnRemote(pathToCheck.get()!!, FileSystemItem.Directory), null)
    }
    catch (e: Exception) {
      Pair(false, e)
    }
  }
}
