// Stand-in for the IDE platform's CommonCodeStyleSettings: only the indent options of a file's code style.
package com.intellij.psi.codeStyle

open class CommonCodeStyleSettings {
  open class IndentOptions {
    @JvmField var INDENT_SIZE: Int = 4
    @JvmField var CONTINUATION_INDENT_SIZE: Int = 8
    @JvmField var TAB_SIZE: Int = 4
    @JvmField var USE_TAB_CHARACTER: Boolean = false
    @JvmField var SMART_TABS: Boolean = false
  }
}
