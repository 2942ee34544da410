/*
 * Wraps the code vision RichText as a ViewModel and converts it into a RichTextModel. It can be
 * built empty, copied from an existing RichText, or made from one string with regular attributes.
 */
package com.jetbrains.rd.ui.util

import com.intellij.codeInsight.codeVision.ui.model.richText.RichString
import com.intellij.ui.SimpleTextAttributes
import com.jetbrains.rd.ide.model.RichStringModel
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.ui.bindable.ViewModel

class RichText(text: String, parts: Collection<RichString>) : com.intellij.codeInsight.codeVision.ui.model.richText.RichText(text, parts), ViewModel {

  companion object {
    /**
     * Reached through the companion, this copies text and parts via the RichText-taking
     * constructor.
     */
    fun com.intellij.codeInsight.codeVision.ui.model.richText.RichText.toRichText(): RichText =
      RichText(this)
  }

  fun toRichTextModel(): RichTextModel {
    // Each part keeps its text and its fg, bg and wave colors, and a null color stays null. Other
    // attributes, such as style, are not carried over.
    return RichTextModel(parts.map {
      RichStringModel(it.text, it.attributes.fgColor?.toRgbColor(), it.attributes.bgColor?.toRgbColor(),
        it.attributes.waveColor?.toRgbColor())
    })
  }

  constructor() : this("", listOf())

  constructor(richText: com.intellij.codeInsight.codeVision.ui.model.richText.RichText) : this(richText.text, richText.parts)

  constructor(text: String) : this() {
    this.append(text, SimpleTextAttributes.REGULAR_ATTRIBUTES)
  }

}
