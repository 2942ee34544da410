/*
 * Guesses the remote host's OS from the executor's raw credentials and throws to stop the deploy
 * flow unless it is Linux.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope

internal class SshDeployFlowUtilCheckRemoteOSClosure2(
  private val remoteCommandsExecutor: SshCommandsExecutor
) : suspend (ProgressCoroutineScope) -> Unit {
  override suspend fun invoke(scope: ProgressCoroutineScope) {
    val osType: OSKind = remoteCommandsExecutor.rawCredentials.guessRemoteOS()
    // Logged before the check, so the guessed OS is recorded even when the step throws.
    SshDeployFlowUtil.logger.info("Remote OS guessed as $osType")

    // Anything other than Linux, including an unrecognised OS, aborts the flow.
    if (osType != OSKind.Linux) {
      throw SshDeployFlowUtil.NoLinuxFoundOnTheServerException()
    }
  }
}
