// Stand-in for the IDE platform's DisplayPriority: where a settings page stands in the settings tree.
package com.intellij.psi.codeStyle

enum class DisplayPriority {
  GENERAL_SETTINGS, FONT_SETTINGS, COMMON_SETTINGS, CODE_SETTINGS, KEY_LANGUAGE_SETTINGS, LANGUAGE_SETTINGS, OTHER_SETTINGS
}
