package com.jetbrains.gateway.wsl.execution

import java.io.FilterInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/**
 * A process of a distribution as the platform's process handlers report one: it has ended once it has exited and its
 * output has been read to the end, so that a caller told of its end has all of its output. (A local process may exit
 * before its output is read, unlike a remote command, whose output comes ahead of its exit status.)
 */
internal class WslProcess(private val process: Process, mergedErrorStream: Boolean) : Process() {
  private val stdout = EndWatchingStream(process.inputStream)
  private val stderr = EndWatchingStream(process.errorStream)
  /**
   * With merged streams nothing reads stderr, so its end would never come; only the exit and
   * stdout's end are awaited then.
   */
  private val ended: CompletableFuture<Process> =
    CompletableFuture.allOf(process.onExit(), stdout.end, if (mergedErrorStream) CompletableFuture.completedFuture(Unit) else stderr.end)
      .thenApply { this }

  override fun getOutputStream(): OutputStream = process.outputStream
  override fun getInputStream(): InputStream = stdout
  override fun getErrorStream(): InputStream = stderr

  /**
   * Stays true after exit until the output has been read to its end.
   */
  override fun isAlive(): Boolean = !ended.isDone

  override fun exitValue(): Int {
    // As Process requires: exitValue throws until the process has ended.
    if (!ended.isDone) throw IllegalThreadStateException("The process has not ended")
    return process.exitValue()
  }

  override fun waitFor(): Int {
    ended.join()
    return process.exitValue()
  }

  /**
   * False on timeout; interruption or failure also give false, since runCatching takes them.
   */
  override fun waitFor(timeout: Long, unit: TimeUnit): Boolean =
    runCatching { ended.get(timeout, unit) }.isSuccess

  override fun onExit(): CompletableFuture<Process> = ended

  override fun destroy() {
    // Does not complete ended itself; that happens once the output is drained or closed.
    process.destroy()
  }

  override fun destroyForcibly(): Process {
    process.destroyForcibly()
    return this
  }

  /** A stream that tells when it has been read to its end or closed. */
  private class EndWatchingStream(stream: InputStream) : FilterInputStream(stream) {
    val end = CompletableFuture<Unit>()

    /**
     * -1 marks the end of the stream; complete has no effect after the first time, so repeated end
     * reads are harmless.
     */
    override fun read(): Int = super.read().also { if (it < 0) end.complete(Unit) }

    override fun read(b: ByteArray, off: Int, len: Int): Int = super.read(b, off, len).also { if (it < 0) end.complete(Unit) }

    override fun close() {
      try {
        super.close()
      }
      finally {
        // In finally, so a close that throws still counts as the end and waitFor does not hang.
        end.complete(Unit)
      }
    }
  }
}
