// Stand-in for the IDE platform's SshProcess: a remote command or shell on an SSH session channel seen as a
// java.lang.Process.
package com.intellij.ssh.process

import com.intellij.ssh.SshConnection
import net.schmizz.sshj.connection.channel.direct.SessionChannel
import net.schmizz.sshj.connection.channel.direct.Signal
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

abstract class SshProcess<T : AutoCloseable>(val channel: T, val session: SshConnection, private val remote: SessionChannel) : Process() {
  override fun getOutputStream(): OutputStream = remote.outputStream
  override fun getInputStream(): InputStream = remote.inputStream
  override fun getErrorStream(): InputStream = remote.errorStream

  override fun isAlive(): Boolean = remote.exitStatus == null && remote.isOpen

  override fun waitFor(): Int {
    while (isAlive) waitFor(1, TimeUnit.SECONDS)
    return exitValue()
  }

  override fun waitFor(timeout: Long, unit: TimeUnit): Boolean {
    val deadline = System.nanoTime() + unit.toNanos(timeout)
    while (isAlive) {
      val left = deadline - System.nanoTime()
      if (left <= 0) return false
      Thread.sleep(minOf(TimeUnit.NANOSECONDS.toMillis(left) + 1, 20))
    }
    return true
  }

  /** The remote exit status; one killed by a signal (or whose channel closed without a status) gives -1. */
  override fun exitValue(): Int {
    remote.exitStatus?.let { return it }
    if (remote.isOpen) throw IllegalThreadStateException("Remote process has not exited")
    return -1
  }

  override fun onExit(): CompletableFuture<Process> = CompletableFuture.supplyAsync({ waitFor(); this }, waiters)

  /** The processes that the remote one started can't be reached over the channel: false, the caller closes it instead. */
  fun killProcessTree(): Boolean = false

  override fun destroy() {
    runCatching { remote.signal(Signal.TERM) }
    channel.close()
  }

  override fun destroyForcibly(): Process {
    runCatching { remote.signal(Signal.KILL) }
    channel.close()
    return this
  }

  companion object {
    private val waiters = Executors.newCachedThreadPool { r -> Thread(r, "SSH process waiter").apply { isDaemon = true } }
  }
}
