// Stand-in for the IDE platform's LanguageUtil: the registered language of a display name.
package com.intellij.lang

object LanguageUtil {
  @JvmStatic
  fun findRegisteredLanguage(languageName: String): Language? =
    Language.getRegisteredLanguages().firstOrNull { it.displayName == languageName }
}
