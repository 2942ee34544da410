// Stand-in for the IDE platform's CommonBundle: the common button texts (the others from CoreBundle's messages).
package com.intellij

import com.intellij.core.CoreBundle

object CommonBundle {
  @JvmStatic
  fun getHelpButtonText(): String = "Help"

  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String = CoreBundle.message(key, *params)
}
