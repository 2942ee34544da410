// Stand-in for the IDE platform's process result helpers (suspending waits on java.lang.Process).
@file:JvmName("ProcessResults")
package com.intellij.execution.processTools

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class ProcessExecutionResult(val exitCode: Int, val stdOut: ByteArray, val stdErr: ByteArray)

class ProcessExitException(val result: ProcessExecutionResult) :
  Exception("Process exited with ${result.exitCode}: ${result.stdErr.toString(Charsets.UTF_8).trim()}")

suspend fun Process.getBareExecutionResult(): ProcessExecutionResult = withContext(Dispatchers.IO) {
  coroutineScope {
    val out = async { inputStream.readAllBytes() }
    val err = async { errorStream.readAllBytes() }
    val code = waitFor()
    ProcessExecutionResult(code, out.await(), err.await())
  }
}

/** The process's stdout, or a failure when it exits with a non-zero code. */
suspend fun Process.getResultStdout(): Result<ByteArray> {
  val result = getBareExecutionResult()
  return if (result.exitCode == 0) Result.success(result.stdOut) else Result.failure(ProcessExitException(result))
}

suspend fun Process.getResultStdoutStr(): Result<String> = getResultStdout().map { it.toString(Charsets.UTF_8) }
