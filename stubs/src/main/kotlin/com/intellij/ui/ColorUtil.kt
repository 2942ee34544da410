// Stand-in for the IDE platform's ColorUtil: colors written as HTML colors.
package com.intellij.ui

import java.awt.Color

object ColorUtil {
  @JvmStatic
  fun toHtmlColor(c: Color): String = String.format("#%02x%02x%02x", c.red, c.green, c.blue)
}
