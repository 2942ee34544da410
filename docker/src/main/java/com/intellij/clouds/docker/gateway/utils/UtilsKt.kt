/*
 * Helpers for Docker gateway code: they recognize devcontainer config files by name, turn remote
 * shell paths into strings, and copy a byte array to a stream while printing a progress line on a
 * TTY pipe that replaces itself.
 */
package com.intellij.clouds.docker.gateway.utils

import com.intellij.docker.agent.progress.DockerProgressDetailsFormat
import com.intellij.docker.agent.progress.ttyClearPreviousLine
import com.intellij.docker.agent.terminal.pipe.DockerTerminalPipe
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiFile
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import org.jetbrains.annotations.Nls
import java.io.ByteArrayInputStream
import java.io.OutputStream

/**
 * A PsiFile with no virtual file counts as not a devcontainer file.
 */
fun PsiFile.isDevcontainerFile() = virtualFile?.isDevcontainerFile() ?: false

fun VirtualFile.isDevcontainerFile() = name == ".devcontainer.json" || name == "devcontainer.json"

val ShellArgument.RemotePath.pathString
  get() = RemotePathUtilsHelper.toString(this@pathString)


fun ByteArray.copyWithProgress(
  @Nls prefix: String,
  pipe: DockerTerminalPipe.WithTty,
  target: OutputStream
) {
  val totalSize = size
  ByteArrayInputStream(this@copyWithProgress).use { inputStream ->
    val buffer = ByteArray(1024 * 8)
    var totalRead = 0L
    var bytesRead = 0
    var needClearPrevLine = false
    // An empty array hits end of stream at once, so nothing is printed and the division by zero
    // below is never reached.
    while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
      target.write(buffer, 0, bytesRead)
      totalRead += bytesRead.toLong()
      target.flush()
      // Skipped on the first pass because no progress line exists yet.
      if (needClearPrevLine) {
        ttyClearPreviousLine(pipe.asTtySink())
      }
      // For example, 16384 of 65536 bytes gives 25.
      val percent = totalRead * 100 / totalSize
      pipe.println("$prefix $percent% (" +
                   DockerProgressDetailsFormat.humanSizeBytes(totalRead) + "/" +
                   DockerProgressDetailsFormat.humanSizeBytes(totalSize.toLong()) + ")")
      needClearPrevLine = true
    }
  }
}
