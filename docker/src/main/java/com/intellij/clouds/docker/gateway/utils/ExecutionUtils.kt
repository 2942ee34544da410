/*
 * Finds an executable's path by running `which` or `where` through a caller-supplied Cli, and
 * falls back to a platform-specific guess when that fails. It also runs devcontainer lifecycle
 * script commands as local processes. Lifecycle commands start concurrently under a supervisor
 * scope and return nothing; their outcome is only logged.
 */
package com.intellij.clouds.docker.gateway.utils

import com.intellij.docker.agent.cli.Cli
import com.intellij.docker.agent.devcontainers.model.DevcontainerProperties
import com.intellij.docker.agent.util.recoverSafeCatching
import com.intellij.docker.agent.util.safeCatching
import com.intellij.execution.configurations.GeneralCommandLine
import com.intellij.execution.configurations.PathEnvironmentVariableUtil
import com.intellij.execution.processTools.getBareExecutionResult
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.SystemInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope
import org.jetbrains.annotations.ApiStatus
import java.io.File

/**
 * Returns the bare name unchanged when PATH has no match.
 */
private fun tryToFindInPath(baseName: String): String {
  return PathEnvironmentVariableUtil.findInPath(baseName)?.absolutePath ?: baseName
}

@ApiStatus.Internal
suspend fun tryFindExePath(serviceName: String, isRemote: Boolean, cliProvider: (String) -> Cli): String {
  // Remote targets try `which` first, then `where` if it fails. Local Windows uses only `where`,
  // and other local systems use only `which`.
  val result = if (isRemote) safeCatching { which(serviceName, cliProvider) }.recoverSafeCatching { where(serviceName, cliProvider) }
  else if (SystemInfo.isWindows) safeCatching { where(serviceName, cliProvider) } else safeCatching { which(serviceName, cliProvider) }
  // Used when the lookup command fails
  val fallbackResult = if (isRemote) serviceName
  else if (SystemInfo.isMac) "/usr/local/bin/$serviceName"
  else tryToFindInPath(if (SystemInfo.isWindows) "$serviceName.exe" else serviceName)
  return result.getOrDefault(fallbackResult)
}

private suspend fun which(serviceName: String, cliProvider: (String) -> Cli): String =
  cliProvider("which").run(serviceName, whichMapper = ExecutionUtilsWhichClosure2)

private suspend fun where(serviceName: String, cliProvider: (String) -> Cli): String =
  cliProvider("where").run("$serviceName.exe", whichMapper = ExecutionUtilsWhereClosure2)

suspend fun DevcontainerProperties.LifecycleScript.execute(workDir: File? = null) = supervisorScope {
  for (command in commands) {
    lifecycleScriptLogger.info("Execute lifecycle script command: $command")
    // Each command runs in its own coroutine. Nothing awaits the results, but supervisorScope
    // returns only after every child finishes.
    async {
      // Joins the arguments with plain spaces into one `sh -c` string, so arguments are not
      // quoted.
      val args = if (command.useShell) arrayOf("sh", "-c", command.command.joinToString(" ")) else command.command.toTypedArray()
      val processResult = GeneralCommandLine(*args).withWorkDirectory(workDir).createProcess().getBareExecutionResult()
      // A non-zero exit is logged with stderr as a warning, not thrown.
      if (processResult.exitCode != 0) {
        lifecycleScriptLogger.warn("Lifecycle script command finished with non zero exit code: " +
                                   "$command, exit code: ${processResult.exitCode}, stderr: ${String(processResult.stdErr)}")
      } else {
        lifecycleScriptLogger.info("Lifecycle script command successfully executed: $command")
      }
    }
  }
}

private val lifecycleScriptLogger: Logger by lazy { Logger.getInstance(DevcontainerProperties.LifecycleScript::class.java) }
