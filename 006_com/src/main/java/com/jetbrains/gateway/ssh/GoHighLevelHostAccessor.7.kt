package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.deploy.getFullStdout
import java.net.URI
import java.util.Locale

class GoHighLevelHostAccessor(private val shell: ShellFacade) : HighLevelHostAccessor {
  override suspend fun canDownload(): HighLevelHostAccessor.DependencyCheckResult {
    val stdout = call("can-download")
      .getFullStdout()
      .trim()
    // Only a case-insensitive "true" counts as success; any other output is passed on as the
    // reason.
    val canDownload = stdout.lowercase(Locale.ROOT) == "true"
    return HighLevelHostAccessor.DependencyCheckResult(canDownload, if (canDownload) "" else stdout)
  }

  override suspend fun canUnarchive(archivePath: ShellArgument.RemotePath): HighLevelHostAccessor.DependencyCheckResult {
    val stdout = call("can-unarchive", "--archive-path=${archivePath.rawValue}")
      .getFullStdout()
      .trim()
    val canUnarchive = stdout.lowercase(Locale.ROOT) == "true"
    return HighLevelHostAccessor.DependencyCheckResult(canUnarchive, if (canUnarchive) "" else stdout)
  }

  /**
   * Falls back to 1 GiB (1024 * 1024 * 1024 = 1073741824 bytes) when the output is not a plain
   * number.
   */
  override suspend fun getContentLength(downloadLink: URI): Long {
    // toASCIIString percent-encodes non-ASCII characters so the URI survives as a single shell
    // argument.
    return call("content-length", "--uri=${downloadLink.toASCIIString()}")
      .getFullStdout()
      .trim()
      .toLongOrNull()
    ?: 1024 * 1024 * 1024 // 1GiB
  }

  override suspend fun downloadFile(
    progressIndicator: ProgressIndicator,
    downloadLink: URI,
    downloadLocation: ShellArgument.RemotePath,
    tracker: TransferProgressTracker,
    timeoutMs: Long,
  ) {
    logger.info("Downloading $downloadLink on ${shell.host}")
    progressIndicator.isIndeterminate = true
    val isDependenciesSatisfied = shell.canDownload()
    check(isDependenciesSatisfied) { """Remote host should have ("curl" or "wget") binaries""" }

    // listOfNotNull keeps this order, so curl is always tried before wget within a round.
    val methods = listOfNotNull(
      Method.CURL.takeIf { shell.hasExecutableInPath("curl") },
      Method.WGET.takeIf { shell.hasExecutableInPath("wget") },
    )

    val maxRetryCount = 3
    var retryIndex = 1
    // Each round tries every available method; up to maxRetryCount rounds, so with both tools that
    // is at most six download attempts.
    while (true) {
      for (method in methods) {
        progressIndicator.checkCanceled()
        // null means the download succeeded
        val transferLinkOrException = downloadOrException(
          this@GoHighLevelHostAccessor,
          downloadLocation,
          downloadLink,
          timeoutMs,
          tracker,
          method
        ) ?: return
        // marker to handle coroutines cancellation
        if (transferLinkOrException is ControlFlowException || retryIndex == maxRetryCount) {
          // Cancellation markers propagate at once; any other failure propagates only in the last
          // round, so that round stops at its first failing method.
          throw transferLinkOrException
        }
        RemoteCredentialsEx.logger.info(
          "Downloading IDE Backend failed with method $method. Attempt $retryIndex of $maxRetryCount",
          transferLinkOrException
        )
      }
      if (retryIndex == maxRetryCount) {
        return
      }
      retryIndex++
    }
  }

  companion object {
    private val logger = logger<GoHighLevelHostAccessor>()

    private enum class Method {
      WGET,
      CURL
    }
  }
}
