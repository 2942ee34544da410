// Stand-in for the IDE platform's XmlStringUtil: wraps text in html tags.
package com.intellij.xml.util

object XmlStringUtil {
  @JvmStatic
  fun wrapInHtml(text: CharSequence): String = "<html>$text</html>"
}
