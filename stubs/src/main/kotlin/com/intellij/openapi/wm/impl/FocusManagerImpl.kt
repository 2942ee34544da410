// Stand-in for the IDE platform's FocusManagerImpl: runs an action once the focus events queued so far are handled.
package com.intellij.openapi.wm.impl

import com.intellij.openapi.project.Project
import javax.swing.SwingUtilities

class FocusManagerImpl private constructor() {
  fun doWhenFocusSettlesDown(runnable: Runnable) = SwingUtilities.invokeLater(runnable)

  companion object {
    private val instance = FocusManagerImpl()

    @JvmStatic
    fun getInstance(project: Project?): FocusManagerImpl = instance
  }
}
