// Stand-in for the IDE platform's SshExecProcess: a remote command seen as a java.lang.Process.
package com.intellij.ssh.process

import com.intellij.ssh.SshConnection
import com.intellij.ssh.channels.ExecChannel
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class SshExecProcess(val channel: ExecChannel, val session: SshConnection, redirectErrorStream: Boolean) : Process() {
  private val command = channel.command
  private val stdout: InputStream
  private val stderr: InputStream

  init {
    if (redirectErrorStream) {
      stdout = MergedInputStream(command.inputStream, command.errorStream)
      stderr = InputStream.nullInputStream()
    }
    else {
      stdout = command.inputStream
      stderr = command.errorStream
    }
  }

  override fun getOutputStream(): OutputStream = command.outputStream
  override fun getInputStream(): InputStream = stdout
  override fun getErrorStream(): InputStream = stderr

  override fun isAlive(): Boolean = command.exitStatus == null && command.isOpen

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

  /** The command's exit status; one killed by a signal (or whose channel closed without a status) gives -1. */
  override fun exitValue(): Int {
    command.exitStatus?.let { return it }
    if (command.isOpen) throw IllegalThreadStateException("Remote process has not exited")
    return -1
  }

  override fun onExit(): CompletableFuture<Process> = CompletableFuture.supplyAsync({ waitFor(); this }, waiters)

  override fun destroy() {
    channel.terminate(false)
    channel.close()
  }

  override fun destroyForcibly(): Process {
    channel.terminate(true)
    channel.close()
    return this
  }

  /** Interleaves two streams chunk by chunk, as they come, ending when both have ended. */
  private class MergedInputStream(vararg sources: InputStream) : InputStream() {
    private val chunks = LinkedBlockingQueue<ByteArray>()
    private var open = sources.size
    private var current: ByteArray = ByteArray(0)
    private var position = 0

    init {
      for (source in sources) {
        thread(isDaemon = true, name = "SSH merged stream") {
          val buffer = ByteArray(8192)
          try {
            while (true) {
              val n = source.read(buffer)
              if (n < 0) break
              if (n > 0) chunks.put(buffer.copyOf(n))
            }
          }
          catch (_: Exception) {
          }
          finally {
            chunks.put(ByteArray(0))
          }
        }
      }
    }

    private fun fill(): Boolean {
      while (position >= current.size) {
        if (open == 0) return false
        val chunk = chunks.take()
        if (chunk.isEmpty()) open-- else {
          current = chunk
          position = 0
        }
      }
      return true
    }

    override fun read(): Int = if (fill()) current[position++].toInt() and 0xFF else -1

    override fun read(b: ByteArray, off: Int, len: Int): Int {
      if (len == 0) return 0
      if (!fill()) return -1
      val n = minOf(len, current.size - position)
      System.arraycopy(current, position, b, off, n)
      position += n
      return n
    }

    override fun available(): Int = current.size - position + chunks.sumOf { it.size }
  }

  companion object {
    private val waiters = Executors.newCachedThreadPool { r -> Thread(r, "SSH process waiter").apply { isDaemon = true } }
  }
}
