/*
 * Wraps the owner's process pipes in a new CommandExecutionStreams on every call, returned inside
 * a fresh AtomicReference.
 */
package com.jetbrains.gateway.wsl.execution

import com.jetbrains.gateway.ssh.deploy.CommandExecutionStreams
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference

internal class WslCommandExecutionStreamsStreamsClosure(private val owner: WslCommandExecutionStreams) : () -> AtomicReference<CommandExecutionStreams> {
  override fun invoke(): AtomicReference<CommandExecutionStreams> {
    // The process's output stream writes to its stdin, while the input and error streams read its
    // stdout and stderr.
    val outputStream: OutputStream = owner.process.outputStream
    val inputStream: InputStream = owner.process.inputStream
    val errorStream: InputStream = owner.process.errorStream
    return AtomicReference(CommandExecutionStreams(inputStream, errorStream, outputStream))
  }
}
