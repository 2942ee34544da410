// Stand-in for the IDE platform's WelcomeFrame access: shows the welcome frame now, unless one is showing.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.idea.Main
import java.awt.Frame

object WelcomeFrame {
  @JvmStatic
  fun showNow() {
    Frame.getFrames().firstOrNull { it is FlatWelcomeFrame && it.isVisible }?.toFront() ?: Main.openWelcomeFrame()
  }

  /** The welcome frame while one is open, else null. */
  @JvmStatic
  fun getInstance(): com.intellij.openapi.wm.IdeFrame? =
    Frame.getFrames().firstOrNull { it is FlatWelcomeFrame && it.isDisplayable } as? com.intellij.openapi.wm.IdeFrame

  /** Shows the welcome frame when no project is open. */
  @JvmStatic
  fun showIfNoProjectOpened() {
    if (com.intellij.ide.impl.ProjectUtil.getOpenProjects().isEmpty()) showNow()
  }
}
