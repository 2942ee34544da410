// Stand-in for the IDE platform's ProcessHandler: runs a local process, hands its output lines to
// the listeners once startNotify() is called, and tells them of its end.
package com.intellij.execution.process

import com.intellij.openapi.util.Key
import java.io.InputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

open class ProcessHandler(val process: Process) {
  private val listeners = CopyOnWriteArrayList<ProcessListener>()
  private val done = CountDownLatch(1)

  fun addProcessListener(listener: ProcessListener) {
    listeners.add(listener)
  }

  fun startNotify() {
    listeners.forEach { it.startNotified(ProcessEvent(this)) }
    val readers = listOf(read(process.inputStream, ProcessOutputTypes.STDOUT), read(process.errorStream, ProcessOutputTypes.STDERR))
    thread(isDaemon = true, name = "ProcessHandler waiter") {
      val exitCode = process.waitFor()
      readers.forEach { it.join() }
      listeners.forEach { it.processTerminated(ProcessEvent(this, exitCode = exitCode)) }
      done.countDown()
    }
  }

  /** Waits for the process and its listeners; false when [timeoutInMilliseconds] passed first. */
  fun waitFor(timeoutInMilliseconds: Long): Boolean = done.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS)

  fun waitFor(): Boolean {
    done.await()
    return true
  }

  val exitCode: Int? get() = if (process.isAlive) null else process.exitValue()

  private fun read(stream: InputStream, type: Key<*>) = thread(isDaemon = true, name = "ProcessHandler reader") {
    stream.bufferedReader().forEachLine { line -> listeners.forEach { it.onTextAvailable(ProcessEvent(this, "$line\n"), type) } }
  }
}
