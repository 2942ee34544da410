// Stand-in for the IDE platform's NamedColorUtil: named colors of the look and feel.
package com.intellij.util.ui

import java.awt.Color

object NamedColorUtil {
  @JvmStatic
  fun getInactiveTextColor(): Color = UIUtil.getLabelDisabledForeground()
}
