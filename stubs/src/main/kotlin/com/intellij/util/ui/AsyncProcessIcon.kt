// Stand-in for the IDE platform's AsyncProcessIcon: a spinning progress icon.
package com.intellij.util.ui

import com.intellij.ui.AnimatedIcon
import javax.swing.JLabel

open class AsyncProcessIcon(name: String) : JLabel(AnimatedIcon.Default.INSTANCE) {
  init {
    setName(name)
  }

  companion object {
    /**
     * Same size as the plain icon here, unlike the platform's bigger one.
     */
    @JvmStatic
    fun createBig(name: String): AsyncProcessIcon = AsyncProcessIcon(name)
  }
}
