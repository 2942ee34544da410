// Stand-in for the IDE platform's WelcomeFrame: shows the welcome frame again (made by the registered provider).
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.idea.Main
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.wm.IdeFrame
import java.awt.Frame
import javax.swing.SwingUtilities

object WelcomeFrame {
  /** Brings the open welcome frame to the front, or opens one. */
  @JvmStatic
  fun showNow() {
    val shown = Frame.getFrames().firstOrNull { it is IdeFrame && it.isVisible }
    when {
      shown != null -> shown.toFront()
      SwingUtilities.isEventDispatchThread() -> ApplicationManager.getApplication().executeOnPooledThread { Main.openWelcomeFrame() }
      else -> Main.openWelcomeFrame()
    }
  }
}
