package com.jetbrains.gateway.ssh.deploy

/**
 * A started command whose streams are handed out once, to be read by the caller.
 */
interface CommandExecutionResultWithRawStreams : CommandExecutionResultBase {
  /**
   * Handed out once: the caller owns the streams and must read them itself.
   */
  fun extractStreams(): CommandExecutionStreams
}
