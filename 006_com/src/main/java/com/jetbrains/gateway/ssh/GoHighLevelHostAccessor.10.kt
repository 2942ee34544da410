package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.gateway.ssh.deploy.ShellArgument.PlainText
import com.jetbrains.gateway.ssh.deploy.ShellArgument.RemotePath
import com.jetbrains.gateway.ssh.deploy.ShellFacade
import com.jetbrains.gateway.ssh.deploy.TransferProgressTracker
import com.jetbrains.gateway.ssh.util.makeRemotePath
import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetAddress
import java.net.Socket
import java.net.URI

class GoHighLevelHostAccessor(internal val shell: ShellFacade) : HighLevelHostAccessor {

  companion object {
    private val logger = Logger.getInstance(GoHighLevelHostAccessor::class.java)

    private enum class Method { WGET, CURL }
  }

  override suspend fun getConfigPath(): RemotePath {
    // The command output is taken as the config path and converted to a RemotePath; failures are
    // reported by callAndReportError.
    val configPath = callAndReportError("get-path", "--path=config")
    return makeRemotePath(configPath)
  }

  /**
   * Returns true only when the peer answers "HELLO" with exactly "ACK"; a mismatch is logged and
   * reported as false, while connection errors propagate to the caller.
   */
  private fun testPortForwarding(localHost: InetAddress, localPort: Int): Boolean {
    val tcpClient = Socket(localHost, localPort)
    tcpClient.getOutputStream().write("HELLO".toByteArray())
    // Reads exactly as many bytes as "ACK" encodes to, three here, so a longer reply is never
    // consumed; a shorter stream end yields a shorter string and fails the comparison.
    val readMessage = tcpClient.getInputStream().readNBytes("ACK".encodeToByteArray().size).decodeToString()
    return if (readMessage == "ACK") {
      true
    } else {
      logger.warn("Port forwarding message mismatch.\nExpected message:\nACK\nFound:\n$readMessage")
      false
    }
  }

  /**
   * Runs `downloadOnce` and returns the thrown exception, or `null` if it succeeded.
   */
  private suspend fun downloadOrException(downloadLocation: RemotePath,
                                          downloadLink: URI,
                                          timeoutMs: Long,
                                          tracker: TransferProgressTracker,
                                          method: Method)
  : Throwable? {
    // Every Throwable, including cancellation, is captured rather than rethrown, so callers decide
    // whether to retry with another method or surface the error.
    return try {
      downloadOnce(downloadLocation, downloadLink, timeoutMs, tracker, method)
      null
    } catch (thr: Throwable) {
      thr
    }
  }

  private suspend fun downloadUsingCurl(lt: Lifetime,
                                        downloadLocation: RemotePath,
                                        stringUri: String,
                                        timeoutMs: Long,
                                        tracker: TransferProgressTracker) {
    // -f: fail on HTTP errors, -S: show errors, -L: follow redirects
    val command = shell.executeRaw(lt,
                                   listOf(
                                     PlainText("curl"),
                                     PlainText("-fSL"),
                                     PlainText("--output"),
                                     downloadLocation,
                                     PlainText(stringUri)
                                   ),
                                   true)
    // Output streams are tracked while waiting so the tracker sees progress, bounded by timeoutMs.
    awaitWithStreamsTracking(lt, command, timeoutMs,
                             GoHighLevelHostAccessorDownloadOnceDownloadUsingCurlClosure2(lt, this, tracker))
  }

  private suspend fun downloadUsingWget(lt: Lifetime,
                                        downloadLocation: RemotePath,
                                        stringUri: String,
                                        timeoutMs: Long,
                                        tracker: TransferProgressTracker) {
    // Unlike the curl call, this passes no third argument to executeRaw, so it runs with that
    // parameter's default.
    val command = shell.executeRaw(lt, listOf(PlainText("wget"), PlainText("-O"), downloadLocation, PlainText(stringUri)))
    awaitWithStreamsTracking(lt, command, timeoutMs,
                             GoHighLevelHostAccessorDownloadOnceDownloadUsingWgetClosure2(lt, this, tracker))
  }
}
