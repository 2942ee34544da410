// Stand-in for the IDE platform's ProcessHandler: a running process as its listeners see it. startNotify()
// tells them it started; the subclass tells them of its end (notifyProcessTerminated) or of being let go
// (notifyProcessDetached), and does the destroying and detaching.
package com.intellij.execution.process

import java.io.OutputStream
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

abstract class ProcessHandler {
  private val listeners = CopyOnWriteArrayList<ProcessListener>()
  private val done = CountDownLatch(1)

  fun addProcessListener(listener: ProcessListener) {
    listeners.add(listener)
  }

  fun removeProcessListener(listener: ProcessListener) {
    listeners.remove(listener)
  }

  open fun startNotify() {
    listeners.forEach { it.startNotified(ProcessEvent(this)) }
  }

  /**
   * This calls the subclass directly, unlike the platform's handler, which first tells listeners
   * processWillTerminate.
   */
  fun destroyProcess() = destroyProcessImpl()

  fun detachProcess() = detachProcessImpl()

  val isProcessTerminated: Boolean get() = done.count == 0L

  protected abstract fun destroyProcessImpl()

  protected abstract fun detachProcessImpl()

  abstract fun detachIsDefault(): Boolean

  abstract fun getProcessInput(): OutputStream?

  protected fun notifyTextAvailable(text: String, outputType: com.intellij.openapi.util.Key<*>) {
    listeners.forEach { it.onTextAvailable(ProcessEvent(this, text), outputType) }
  }

  protected fun notifyProcessTerminated(exitCode: Int) {
    if (isProcessTerminated) return
    listeners.forEach { it.processTerminated(ProcessEvent(this, exitCode)) }
    done.countDown()
  }

  protected fun notifyProcessDetached() {
    if (isProcessTerminated) return
    listeners.forEach { it.processTerminated(ProcessEvent(this)) }
    done.countDown()
  }

  /** Waits for the process's end and its listeners; false when [timeoutInMilliseconds] passed first. */
  fun waitFor(timeoutInMilliseconds: Long): Boolean = done.await(timeoutInMilliseconds, TimeUnit.MILLISECONDS)

  fun waitFor(): Boolean {
    done.await()
    return true
  }
}
