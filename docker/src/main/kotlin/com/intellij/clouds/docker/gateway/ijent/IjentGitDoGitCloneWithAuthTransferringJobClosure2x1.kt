package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.platform.ijent.IjentChildProcess
import kotlinx.coroutines.CoroutineScope

// Shows git's error output in the terminal
internal class IjentGitDoGitCloneWithAuthTransferringJobClosure2x1(
  private val pipe: DockerTerminalPipe.WithTty?,
  private val process: IjentChildProcess,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    for (chunk in process.stderr) {
      val text = chunk.toString(Charsets.UTF_8)
      // pipe?.print yields null only when there is no pipe, so error output is logged only in that
      // case.
      pipe?.print(text) ?: GitCloneWithAuth.logger.info(text.trim())
    }
  }
}
