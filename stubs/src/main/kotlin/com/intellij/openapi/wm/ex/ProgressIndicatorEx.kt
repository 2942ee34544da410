// Stand-in for the IDE platform's ProgressIndicatorEx: an indicator that tells listeners when it is
// cancelled.
package com.intellij.openapi.wm.ex

import com.intellij.openapi.progress.ProgressIndicator

interface ProgressIndicatorEx : ProgressIndicator {
  fun addCancelListener(listener: () -> Unit)
}
