// Stand-in for the IDE platform's IJent deploy and session. The stand-in IJent binary is a POSIX shell script
// (resource remotedev/standin/ijent/ijent.sh) that the strategy copies to the target; each process request
// starts the script again through the strategy, and the script runs the command that the request names.
// Tunnels are made from this machine: the stand-in targets (containers of the stand-in engine) share its
// network. Unix socket tunnels are not part of the stand-in.
@file:JvmName("IjentDeploy")
package com.intellij.platform.ijent.spi

import com.intellij.platform.ijent.IjentChildProcess
import com.intellij.platform.ijent.IjentExecApi
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.platform.ijent.IjentTunnelsApi
import com.intellij.platform.ijent.IjentTunnelsPosixApi
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.future.await
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.Files

/** Copies the IJent binary to the strategy's target and gives the API of the IJent there. */
suspend fun deployIjent(strategy: IjentDeployingStrategy.Posix): IjentPosixApi {
  strategy.getTargetPlatform()
  val binary = Files.createTempFile("ijent", ".sh")
  try {
    IjentStandIn::class.java.getResourceAsStream("/remotedev/standin/ijent/ijent.sh")!!.use { Files.copy(it, binary, java.nio.file.StandardCopyOption.REPLACE_EXISTING) }
    return IjentStandIn(strategy, strategy.copyFile(binary))
  }
  finally {
    Files.deleteIfExists(binary)
  }
}

private class IjentStandIn(private val strategy: IjentDeployingStrategy, private val binaryPath: String) : IjentPosixApi {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  @Volatile private var closed = false

  override val isRunning: Boolean get() = !closed

  override val exec: IjentExecApi = object : IjentExecApi {
    override fun executeProcessBuilder(exe: String): IjentExecApi.ExecuteProcessBuilder = Builder(exe)
  }

  override val tunnels: IjentTunnelsPosixApi = object : IjentTunnelsPosixApi {
    override fun hostAddressBuilder(port: UShort) = IjentTunnelsApi.HostAddress.Builder(port)

    override suspend fun getConnectionToRemotePort(address: IjentTunnelsApi.HostAddress): IjentTunnelsApi.Connection {
      val socket = runInterruptible(Dispatchers.IO) { Socket(address.hostname, address.port.toInt()) }
      return IjentTunnelsApi.Connection(sendTo(socket.getOutputStream()) { socket.shutdownOutput() }, receiveFrom(socket.getInputStream()))
    }

    override suspend fun listenOnUnixSocket(path: IjentTunnelsPosixApi.CreateFilePath): IjentTunnelsPosixApi.ListenOnUnixSocketResult =
      throw UnsupportedOperationException("The stand-in IJent has no Unix socket tunnels")
  }

  private inner class Builder(private val exe: String) : IjentExecApi.ExecuteProcessBuilder {
    private var args = emptyList<String>()
    private var env = emptyMap<String, String>()
    private var workingDirectory: String? = null
    private var pty: IjentExecApi.Pty? = null

    override fun args(args: List<String>) = apply { this.args = args }
    override fun env(env: Map<String, String>) = apply { this.env = env }
    override fun workingDirectory(workingDirectory: String?) = apply { this.workingDirectory = workingDirectory }
    override fun pty(pty: IjentExecApi.Pty?) = apply { this.pty = pty }

    override suspend fun execute(): IjentExecApi.ExecuteProcessResult {
      if (closed) return IjentExecApi.ExecuteProcessResult.Failure(32, "IJent is closed")
      val process = try {
        strategy.createProcess(binaryPath)
      }
      catch (e: Exception) {
        return IjentExecApi.ExecuteProcessResult.Failure(2, e.message ?: e.toString())
      }
      val request = buildString {
        appendLine(workingDirectory ?: "")
        appendLine(if (pty != null) "1" else "0")
        appendLine(env.size)
        env.forEach { (k, v) -> appendLine("$k=$v") }
        appendLine(args.size + 1)
        appendLine(exe)
        args.forEach { appendLine(it) }
      }
      runInterruptible(Dispatchers.IO) {
        process.outputStream.write(request.toByteArray())
        process.outputStream.flush()
      }
      return IjentExecApi.ExecuteProcessResult.Success(ChildProcess(process))
    }
  }

  private inner class ChildProcess(private val process: Process) : IjentChildProcess {
    override val pid: Long = process.pid()
    override val stdin: SendChannel<ByteArray> = sendTo(process.outputStream) { process.outputStream.close() }
    override val stdout: ReceiveChannel<ByteArray> = receiveFrom(process.inputStream)
    override val stderr: ReceiveChannel<ByteArray> = receiveFrom(process.errorStream)
    override val exitCode: Deferred<Int> = CompletableDeferred<Int>().also { deferred ->
      scope.launch { deferred.complete(process.onExit().await().exitValue()) }
    }

    override suspend fun kill() {
      process.descendants().forEach { it.destroy() }
      process.destroy()
    }
  }

  private fun receiveFrom(input: InputStream): ReceiveChannel<ByteArray> = Channel<ByteArray>(Channel.UNLIMITED).also { channel ->
    scope.launch {
      val buffer = ByteArray(8192)
      try {
        while (true) {
          val n = runInterruptible { input.read(buffer) }
          if (n < 0) break
          channel.send(buffer.copyOf(n))
        }
      }
      catch (e: java.io.IOException) {
        // the stream is closed: the end of the data
      }
      finally {
        channel.close()
      }
    }
  }

  private fun sendTo(output: OutputStream, onClose: () -> Unit): SendChannel<ByteArray> = Channel<ByteArray>(Channel.UNLIMITED).also { channel ->
    scope.launch {
      try {
        for (chunk in channel) runInterruptible { output.write(chunk); output.flush() }
      }
      catch (e: java.io.IOException) {
        // the other side is gone
      }
      finally {
        runCatching(onClose)
      }
    }
  }

  override fun close() {
    closed = true
    strategy.close()
    scope.cancel()
  }
}
