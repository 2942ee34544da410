package com.jetbrains.gateway.ssh.deploy

import com.jetbrains.rd.util.reactive.IViewableList
import java.util.concurrent.CompletionStage

/**
 * A started command whose output is read into lines as it comes.
 */
interface CommandExecutionResultWithParsedStreams : CommandExecutionResultBase {
  /**
   * Lines keep coming in while the command runs; read the full output only after stdoutFinished
   * completes.
   */
  val stdoutLines: IViewableList<String>
  val stderrLines: IViewableList<String>
  val stdoutFinished: CompletionStage<Unit>
  val stderrFinished: CompletionStage<Unit>

  suspend fun sendStdin(text: String)

  suspend fun closeStdin()
}
