// Stand-in for the IDE platform's OSProcessHandler: a local process whose output lines go to the listeners
// once startNotify() is called, and whose end they are told of.
package com.intellij.execution.process

import com.intellij.openapi.util.Key
import java.io.InputStream
import java.io.OutputStream
import kotlin.concurrent.thread

open class OSProcessHandler(val process: Process, val commandLine: String = process.info().commandLine().orElse("")) : ProcessHandler() {
  override fun startNotify() {
    super.startNotify()
    val readers = listOf(read(process.inputStream, ProcessOutputTypes.STDOUT), read(process.errorStream, ProcessOutputTypes.STDERR))
    thread(isDaemon = true, name = "ProcessHandler waiter") {
      val exitCode = process.waitFor()
      readers.forEach { it.join() }
      notifyProcessTerminated(exitCode)
    }
  }

  val exitCode: Int? get() = if (process.isAlive) null else process.exitValue()

  override fun destroyProcessImpl() {
    process.destroy()
  }

  override fun detachProcessImpl() {
    notifyProcessDetached()
  }

  override fun detachIsDefault(): Boolean = false

  override fun getProcessInput(): OutputStream = process.outputStream

  private fun read(stream: InputStream, type: Key<*>) = thread(isDaemon = true, name = "ProcessHandler reader") {
    stream.bufferedReader().forEachLine { line -> notifyTextAvailable("$line\n", type) }
  }
}
