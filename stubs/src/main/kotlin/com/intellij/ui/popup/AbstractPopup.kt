// Stand-in for the IDE platform's AbstractPopup: a popup that is open until it is cancelled.
package com.intellij.ui.popup

open class AbstractPopup {
  var isDisposed = false
    private set

  /**
   * This stub only marks the popup disposed; the platform also closes its window.
   */
  fun cancel() {
    isDisposed = true
  }
}
