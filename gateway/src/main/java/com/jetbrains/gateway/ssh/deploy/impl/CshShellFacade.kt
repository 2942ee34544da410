/*
 * Drives a csh login shell. The shell is started with only its executable and -l, and the real
 * command is written to its stdin after the raw process starts. The command sent first echoes a
 * fixed marker and then uses exec, so the marker line comes before the command's own output and
 * the command replaces the shell. The IDE host starts as a nohup subshell whose stdout and stderr
 * go to separate log files, using csh redirection syntax.
 */
package com.jetbrains.gateway.ssh.deploy.impl

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithParsedStreams
import com.jetbrains.gateway.ssh.deploy.CommandExecutionResultWithRawStreams
import com.jetbrains.gateway.ssh.deploy.HostCommandExecutor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.parseStreams
import com.jetbrains.rd.util.lifetime.Lifetime

class CshShellFacade(
  executor: HostCommandExecutor,
  os: DeployTargetOS,
  executable: String
) : UnixShellFacade(executor, os, executable, ShellFacade.ShellType.CSH) {
  /**
   * args are ignored here; they reach the shell through stdin in
   * postProcessLoginShellExecutionResult.
   */
  override fun constructFullCommandLine(args: List<ShellArgument>): List<ShellArgument> {
    return listOf(executable, ShellArgument.PlainText("-l"))
  }

  override suspend fun hasExecutableInPath(executableName: String): Boolean {
    val which = arrayOf("which", executableName)
    // The result rests only on the exit code of which.
    return isReturnCodeZero(*which)
  }

  override suspend fun postProcessLoginShellExecutionResult(
    lifetime: Lifetime,
    rawExecutionResult: CommandExecutionResultWithRawStreams,
    args: List<ShellArgument>,
    mergeStderrIntoStdout: Boolean,
    useTty: Boolean
  ): CommandExecutionResultWithParsedStreams {
    val parsedResult = rawExecutionResult.parseStreams()
    val baseCommand = mutableListOf<ShellArgument>(
      ShellArgument.PlainText("echo"),
      ShellArgument.PlainText("REMOTE_EXEC_OUTPUT_MARKER_"),
      ShellArgument.ShellPipeline("&&"),
      ShellArgument.PlainText("exec")
    )

    // args must not be empty, because first throws otherwise. A leading "(" is moved in front of
    // the echo so the whole line runs in the subshell. For the host start command this gives (
    // echo REMOTE_EXEC_OUTPUT_MARKER_ && exec nohup launcher run project >> stdoutLog ) >>&
    // stderrLog.
    val isSubshellCommand = args.first() == ShellArgument.ShellPipeline("(")
    if (isSubshellCommand) {
      baseCommand.add(0, ShellArgument.ShellPipeline("("))
      baseCommand.addAll(args.drop(1))
    } else {
      baseCommand.addAll(args)
    }

    val stringified = baseCommand.stringifyCommandLine(true)
    logger<CshShellFacade>().info("Sending $stringified to csh stdin")
    // The trailing newline makes the shell read and run the line.
    parsedResult.sendStdin("$stringified\n")

    return parsedResult
  }

  override fun getHostStartCommandLine(
    pathToIde: RemotePath,
    pathToProject: RemotePath,
    stdoutLog: RemotePath,
    stderrLog: RemotePath
  ): List<ShellArgument> {
    // Inside the parentheses only stdout is sent to stdoutLog. csh has no redirect for stderr
    // alone, so >>& on the subshell appends what remains, its stderr, to stderrLog.
    return listOf(
      ShellArgument.ShellPipeline("("),
      ShellArgument.PlainText("nohup"),
      getLauncherPath(pathToIde),
      ShellArgument.PlainText("run"),
      pathToProject,
      ShellArgument.ShellPipeline(">>"),
      stdoutLog,
      ShellArgument.ShellPipeline(")"),
      ShellArgument.ShellPipeline(" >>&"),
      stderrLog
    )
  }
}
