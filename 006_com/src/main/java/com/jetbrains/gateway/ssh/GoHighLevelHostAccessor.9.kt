package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.logger
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.getFullStderr
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import com.jetbrains.gateway.ssh.deploy.worker.WorkerResponseJson
import com.jetbrains.gateway.ssh.util.makeRemotePath
import java.util.Locale

class GoHighLevelHostAccessor : HighLevelHostAccessor {

  companion object {
    private val logger = logger<GoHighLevelHostAccessor>()
  }

  override suspend fun isPidAlive(pid: Int): Boolean {
    val reply = callAndReportErrorBase(arrayOf("pid-alive", "--pid=$pid"))

    val output = reply.getFullStdout()
    val replyText = output.trim().lowercase(Locale.ROOT)

    // The reply is trimmed and lowercased first, so "True\n" parses; anything other than true or
    // false throws instead of returning a guess.
    return (replyText.toBooleanStrictOrNull()
            ?: error("Failed to parse boolean reply as to whether the process with PID $pid is alive, " +
                     "output=$output"))
  }

  // Runs the worker's self-check and compares its exit code, stdout, stderr and error reply with the expected ones.
  override suspend fun selfcheck(): WorkerCheckResult {
    // The check command is expected to fail on purpose, so a nonzero exit code is the healthy
    // result.
    val expectedExitCode = 1
    val expectedStandardOut = "HELLO_STDOUT"
    val expectedStandardError = "HELLO_STDERR"
    val expectedErrorResultText = "ERROR_TEST"

    val checkResultWithParsedJsons =
      call(arrayOf("worker-check"),
           timeoutMs = 10_000,
           useTty = false
      )

    // Lines are passed last-first; jsons.getOrNull(0) is then taken as the reply the worker wrote
    // nearest the end of stdout.
    val (jsons, retainedStdout) = gatherJsonMessages(checkResultWithParsedJsons.stdoutLines.reversed())

    val isExitCodeOk = checkResultWithParsedJsons.exitCode == expectedExitCode
    // Only stdout lines not parsed as JSON are kept, so the check passes just when that leftover
    // text is exactly HELLO_STDOUT.
    val isStdoutOk = retainedStdout.joinToString() == expectedStandardOut
    // Stderr only has to contain the marker, so extra diagnostics from the remote shell do not
    // fail the check.
    val isStderrOk = expectedStandardError in checkResultWithParsedJsons.getFullStderr()

    val error: WorkerResponseJson.ErrorResult? = jsons.getOrNull(0) as? WorkerResponseJson.ErrorResult
    // A missing reply, a reply of another type or a null data field all count as failure.
    val isErrorResultOk = error?.data?.startsWith(expectedErrorResultText) ?: false

    // All four checks must hold; each failed one adds its own line to the message below.
    val isOK = isExitCodeOk
               && isStdoutOk
               && isStderrOk
               && isErrorResultOk

    if (!isOK) {
      val stdout = checkResultWithParsedJsons.getFullStdout()
      val stderr = checkResultWithParsedJsons.getFullStderr()
      logger.warn("Worker selfcheck failed.\n" +
                  "stdout: $stdout\n" +
                  "stderr: $stderr\n" +
                  "exit code: ${checkResultWithParsedJsons.exitCode}\n" +
                  "jsons:$jsons")
    }

    val message =
      listOfNotNull(
        if (!isExitCodeOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.exitcode",
                                expectedExitCode, checkResultWithParsedJsons.exitCode ?: "null")
        }
        else null,

        if (!isStdoutOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.stdout",
                                expectedStandardOut, retainedStdout.joinToString())
        }
        else null,

        if (!isStderrOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.stderr",
                                expectedStandardError, checkResultWithParsedJsons.getFullStderr())
        }
        else null,

        if (!isErrorResultOk) {
          GatewayBundle.message("ssh.deploy.worker.check.message.error_message",
                                expectedErrorResultText, error ?: "null")
        }
        else null
      )
        .joinToString("\n")

    return WorkerCheckResult(isOK, message)
  }

  override suspend fun getCachePath(): ShellArgument.RemotePath {
    val accessor: HighLevelHostAccessor = this
    return accessor.makeRemotePath(callAndReportError(arrayOf("get-path", "--path=cache")))
  }
}
