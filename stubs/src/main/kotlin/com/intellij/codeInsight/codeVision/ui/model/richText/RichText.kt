// Stand-in for the IDE platform's code vision RichText: a text made of attributed fragments.
package com.intellij.codeInsight.codeVision.ui.model.richText

import com.intellij.ui.SimpleTextAttributes

open class RichText(text: String, parts: Collection<RichString>) {
  private val myParts = parts.toMutableList()
  private val myText = StringBuilder(text)

  val text: String get() = myText.toString()
  val parts: List<RichString> get() = myParts

  fun append(text: String, attributes: SimpleTextAttributes) {
    myParts.add(RichString(text, attributes))
    myText.append(text)
  }
}
