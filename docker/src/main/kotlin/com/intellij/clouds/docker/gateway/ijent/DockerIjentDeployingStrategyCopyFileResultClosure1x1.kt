package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import kotlinx.coroutines.CoroutineScope
import java.io.OutputStream

// Streams the binary into the copying process, with progress in the terminal when there is one
internal class DockerIjentDeployingStrategyCopyFileResultClosure1x1(
  private val pipe: DockerTerminalPipe.WithTty?,
  private val out: OutputStream,
  private val binary: ByteArray,
) : suspend (CoroutineScope) -> Unit {
  /**
   * A null pipe means there is no terminal, so the bytes are copied without progress output.
   */
  override suspend fun invoke(scope: CoroutineScope) = out.copyBinaryWithProgress(binary, pipe)
}
