// Stand-in for the IDE platform's WelcomeFrame access: shows the welcome frame now, unless one is showing.
package com.intellij.openapi.wm.impl.welcomeScreen

import com.intellij.idea.Main
import java.awt.Frame

object WelcomeFrame {
  @JvmStatic
  fun showNow() {
    Frame.getFrames().firstOrNull { it is FlatWelcomeFrame && it.isVisible }?.toFront() ?: Main.openWelcomeFrame()
  }
}
