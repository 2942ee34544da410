package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.rd.util.lifetime.Lifetime
import java.time.Duration
import java.util.Date

/**
 * A command started on a host: it lives while [lifetime] does.
 */
interface CommandExecutionResultBase {
  /**
   * Per HostCommandExecutor, ending this lifetime ends the command.
   */
  val lifetime: Lifetime
  val commandLine: String
  val startTime: Date
  val userData: UserDataHolderBase

  /** Null while the command runs. */
  val exitCode: Int?

  fun isAlive(): Boolean

  /** True when the command ended within [timeout]. */
  suspend fun await(timeout: Duration): Boolean

  suspend fun kill(force: Boolean)
}
