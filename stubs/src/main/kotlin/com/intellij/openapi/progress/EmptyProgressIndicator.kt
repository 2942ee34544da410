// Stand-in for the IDE platform's EmptyProgressIndicator: an indicator that shows nothing.
package com.intellij.openapi.progress

open class EmptyProgressIndicator : ProgressIndicator {
  @Volatile private var canceled = false
  override var text: String? = null
  override var text2: String? = null
  override var fraction: Double = 0.0
  override var isIndeterminate: Boolean = true
  override val isCanceled: Boolean get() = canceled
  override fun cancel() {
    canceled = true
  }
}
