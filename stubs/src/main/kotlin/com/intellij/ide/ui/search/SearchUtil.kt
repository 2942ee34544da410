// Stand-in for the IDE platform's SearchUtil: appends a text to a colored component, the parts matching the search
// pattern (case-insensitively) in the search match style.
package com.intellij.ide.ui.search

import com.intellij.ui.SimpleColoredComponent
import com.intellij.ui.SimpleTextAttributes
import java.awt.Color

object SearchUtil {
  @JvmStatic
  fun appendFragments(pattern: String?, text: String?, style: Int, foreground: Color?, background: Color?, textRenderer: SimpleColoredComponent) {
    if (text == null) return
    val plain = SimpleTextAttributes(background, foreground, null, style)
    // Only the first match is highlighted here; the platform marks every match.
    val index = if (pattern.isNullOrEmpty()) -1 else text.indexOf(pattern, ignoreCase = true)
    if (index < 0) {
      textRenderer.append(text, plain)
      return
    }
    val end = index + pattern!!.length
    if (index > 0) textRenderer.append(text.substring(0, index), plain)
    textRenderer.append(text.substring(index, end), SimpleTextAttributes(background, foreground, null, style or SimpleTextAttributes.STYLE_SEARCH_MATCH))
    if (end < text.length) textRenderer.append(text.substring(end), plain)
  }
}
