// Stand-in for the Docker plugin's command execution in a container: the command runs as a process of this
// machine in the stand-in container (DockerAgentContainer.startProcess).
@file:JvmName("DockerExec")
package com.intellij.docker.agent.remote

import com.intellij.docker.agent.DockerAgentContainer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A command started in a container. */
class DockerExecResult(val command: List<String>, val process: Process) {
  suspend fun awaitExitCode(): Int = withContext(Dispatchers.IO) { process.waitFor() }
}

class DockerExecException(val command: List<String>, val exitCode: Int, stderr: String) :
  RuntimeException("Command ${command.joinToString(" ")} failed with exit code $exitCode: ${stderr.trim()}")

suspend fun DockerAgentContainer.execCommand(vararg command: String, mergeStderrIntoStdout: Boolean = false): DockerExecResult =
  withContext(Dispatchers.IO) { DockerExecResult(command.toList(), startProcess(command.toList(), mergeStderrIntoStdout = mergeStderrIntoStdout)) }

suspend fun DockerAgentContainer.execCommandAsRoot(vararg command: String): DockerExecResult =
  withContext(Dispatchers.IO) { DockerExecResult(command.toList(), startProcess(command.toList(), asRoot = true)) }

/** Waits for the command; a non-zero exit code fails with the command's stderr. */
suspend fun DockerExecResult.awaitAndThrowExceptionOnError() = withContext(Dispatchers.IO) {
  process.outputStream.close()
  val stderr = process.errorStream.readAllBytes().toString(Charsets.UTF_8)
  val code = process.waitFor()
  if (code != 0) throw DockerExecException(command, code, stderr)
}
