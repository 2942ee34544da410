/*
 * Works out where a remote daemon writes its logs by running commands through the given shell. An
 * explicit directory from an environment variable is tried first. Otherwise the remote OS picks a
 * base: Windows and Linux resolve a per-user data directory and then add the JetBrains/Daemon/logs
 * suffix, macOS builds its own full path, and any other OS yields null.
 */
package com.jetbrains.gateway.api

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.GoHighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellArgument.Substituted
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.util.makeRemotePath

class RemoteDaemonLogGuesser(private val hostAccessor: GoHighLevelHostAccessor, private val shell: ShellFacade) {

  companion object {
    private const val LOG_DIRECTORY_ENV = "ENV_JETBRAINS_DAEMON_LOG_DIRECTORY"
    private val logger = Logger.getInstance(RemoteDaemonLogGuesser::class.java)
  }

  /** From ENV */
  private suspend fun getFromEnv(): RemotePath? {
    // The escaped dollar passes a literal variable reference for the remote shell to expand. The
    // output is logged even when blank, and blank output counts as unset.
    val out = shell.echo(Substituted("\$$LOG_DIRECTORY_ENV")).getFullStdout().also {
      logger.info("Found $LOG_DIRECTORY_ENV=$it")
    }.takeIf {
      it.isNotBlank()
    }

    return out?.let { shell.makeRemotePath(it) }
  }

  suspend fun guessDaemonLogDirectory(): RemotePath? {
    // A directory taken from the environment is returned as given, without the
    // JetBrains/Daemon/logs suffix.
    getFromEnv()?.let { return it }

    val osKind = hostAccessor.guessOs().osKind
    val systemDataDirectory = when (osKind) {
      DeployTargetOS.OSKind.Windows -> getSystemDataDirectoryWindows()
      DeployTargetOS.OSKind.Linux -> getSystemDataDirectoryLinux()
      // macOS returns its full log path here, so it skips the shared suffix below.
      DeployTargetOS.OSKind.MacOs -> return getLogDirectoryMacos()
      else -> return null
    }
    logger.info("System data directory is $systemDataDirectory")
    // With XDG_DATA_HOME unset and home /home/u, this gives
    // /home/u/.local/share/JetBrains/Daemon/logs.
    return systemDataDirectory / "JetBrains" / "Daemon" / "logs"
  }

  private suspend fun getLogDirectoryMacos(): RemotePath {
    val homeDir = shell.homeDir()
    return homeDir / "Library" / "Logs" / "JetBrains" / "Daemon"
  }

  private suspend fun getSystemDataDirectoryLinux(): RemotePath {
    val out = shell.echo(Substituted("\$XDG_DATA_HOME")).getFullStdout().takeIf {
      it.isNotBlank()
    }

    if (out != null) return shell.makeRemotePath(out)

    // if $XDG_DATA_HOME is either not set or empty, a default equal to $HOME/.local/share should be used.
    val home = shell.homeDir()
    return home / ".local" / "share"
  }

  private suspend fun getSystemDataDirectoryWindows(): RemotePath {
    // Uses PowerShell environment syntax. Blank output falls through to the home-based path.
    val out = shell.echo(Substituted("\$env:LOCALAPPDATA")).getFullStdout().takeIf {
      it.isNotBlank()
    }

    if (out != null) return shell.makeRemotePath(out)

    // Fall back to `AppData\Local` in the current user's home directory.
    val home = shell.homeDir()
    return home / "AppData" / "Local"
  }
}
