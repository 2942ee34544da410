// Stand-in for the IDE platform's CommonBundle: the common button texts.
package com.intellij

object CommonBundle {
  @JvmStatic
  fun getHelpButtonText(): String = "Help"

  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"
}
