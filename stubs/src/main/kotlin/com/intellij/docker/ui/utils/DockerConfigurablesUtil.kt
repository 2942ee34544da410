// Stand-in for the Docker plugin's settings UI helpers.
package com.intellij.docker.ui.utils

import java.awt.Graphics
import javax.swing.Icon
import javax.swing.JComponent

object DockerConfigurablesUtil {
  /** Paints [icon] at the right end of [component], vertically centered. */
  @JvmStatic
  fun paintHintIcon(g: Graphics, component: JComponent, icon: Icon) {
    val insets = component.insets
    icon.paintIcon(component, g, component.width - insets.right - icon.iconWidth - 2, (component.height - icon.iconHeight) / 2)
  }
}
