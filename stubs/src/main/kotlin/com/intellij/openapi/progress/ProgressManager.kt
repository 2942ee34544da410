// Stand-in for the IDE platform's ProgressManager: the progress indicator of the running task on this thread.
package com.intellij.openapi.progress

class ProgressManager {
  private val current = ThreadLocal<ProgressIndicator?>()

  val progressIndicator: ProgressIndicator?
    get() = current.get()

  fun <T> runProcess(process: () -> T, indicator: ProgressIndicator?): T {
    val previous = current.get()
    current.set(indicator)
    try {
      return process()
    }
    finally {
      current.set(previous)
    }
  }

  companion object {
    private val instance = ProgressManager()

    @JvmStatic
    fun getInstance(): ProgressManager = instance

    @JvmStatic
    fun checkCanceled() {
      instance.progressIndicator?.checkCanceled()
    }
  }
}
