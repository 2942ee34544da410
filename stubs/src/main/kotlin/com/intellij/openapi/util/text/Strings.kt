// Stand-in for the IDE platform's string helpers.
package com.intellij.openapi.util.text

object Strings {
  @JvmStatic
  fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

  @JvmStatic
  fun escapeXmlEntities(text: String): String = StringUtil.escapeXmlEntities(text)
}
