// Stand-in for the IDE platform's XmlStringUtil: wraps text in html tags, escapes the characters markup gives meaning to.
package com.intellij.xml.util

object XmlStringUtil {
  @JvmStatic
  fun wrapInHtml(text: CharSequence): String = "<html>$text</html>"

  @JvmStatic
  fun escapeString(text: String?): String? =
    text?.replace("&", "&amp;")?.replace("<", "&lt;")?.replace(">", "&gt;")?.replace("\"", "&quot;")?.replace("'", "&#39;")
}
