package com.jetbrains.gateway.ssh

/**
 * Keeps the failed command and its result so callers can inspect output.
 */
class RemoteCommandException(
  message: String,
  val command: String,
  val execResult: RemoteCredentialsExecResult
) : Exception(message)
