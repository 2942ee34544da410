/*
 * Extracts a process id from a line of ps output.
 */
@file:JvmName("SshCommandsExecutorKt")

package com.jetbrains.gateway.ssh

internal fun getPid(psStdout: String): Long {
  val tokens = psStdout.split(' ').filter { it.isNotEmpty() }
  if (tokens.size >= 2) {
    // Takes the second space-separated field, so 'user  4321 0.0' gives 4321.
    return tokens[1].toLong()
  }
  else {
    throw IllegalStateException("Failed to get pid. Stdout: $psStdout")
  }
}
