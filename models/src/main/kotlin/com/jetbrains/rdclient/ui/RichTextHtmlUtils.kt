package com.jetbrains.rdclient.ui

import com.intellij.openapi.util.text.StringUtil
import com.intellij.ui.ColorUtil
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.ui.util.toSimpleTextAttributes

/**
 * Rich attributed text as HTML.
 */
object RichTextHtmlUtils {
  /**
   * Each part's text escaped, in a span of its attributes' foreground color and bold or italic style; a part without
   * either stays plain.
   */
  fun escapeAndHighlight(text: RichAttributedTextModel): CharSequence = buildString {
    for (part in text.parts) {
      // Escaped so that a part's text can't add markup of its own.
      val escaped = StringUtil.escapeXmlEntities(part.text)
      val attributes = part.toSimpleTextAttributes()
      // For example, a bold italic part without a color gets "font-weight:bold;font-style:italic".
      val style = listOfNotNull(attributes.fgColor?.let { "color:${ColorUtil.toHtmlColor(it)}" },
                                "font-weight:bold".takeIf { attributes.style and SimpleTextAttributes.STYLE_BOLD != 0 },
                                "font-style:italic".takeIf { attributes.style and SimpleTextAttributes.STYLE_ITALIC != 0 })
      // A part with no style gets no span at all.
      if (style.isEmpty()) append(escaped) else append("<span style=\"${style.joinToString(";")}\">").append(escaped).append("</span>")
    }
  }
}
