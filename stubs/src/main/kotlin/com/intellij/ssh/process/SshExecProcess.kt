// Stand-in for the IDE platform's SshExecProcess: a remote command seen as a java.lang.Process.
package com.intellij.ssh.process

import com.intellij.ssh.SshConnection
import com.intellij.ssh.channels.ExecChannel
import net.schmizz.sshj.connection.channel.direct.SessionChannel
import java.io.InputStream
import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread

class SshExecProcess(channel: ExecChannel, session: SshConnection, redirectErrorStream: Boolean)
  : SshProcess<ExecChannel>(channel, session, channel.command as SessionChannel) {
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

  override fun getInputStream(): InputStream = stdout
  override fun getErrorStream(): InputStream = stderr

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
}
