/*
 * Writes a binary to an output stream, either directly or, when a TTY pipe is given, through
 * copyWithProgress with a blue status message. The stream is closed after either branch, so
 * callers must not write to it afterwards.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.utils.copyWithProgress
import com.intellij.docker.agent.progress.TtySink
import com.intellij.docker.agent.progress.ttyClearPreviousLine
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import java.io.OutputStream

internal suspend fun OutputStream.copyBinaryWithProgress(binary: ByteArray, docker: DockerTerminalPipe.WithTty?) {
  if (docker == null) {
    write(binary)
    flush()
  }
  else {
    // Clears the previous terminal line before the progress output starts.
    docker.asTtySink().ttyClearPreviousLine()
    binary.copyWithProgress(TtySink.Colors.BLUE.applyTo(DockerGatewayBundle.message("Ijent.copying.remote.agent.binary")), docker, this)
  }
  close()
}
