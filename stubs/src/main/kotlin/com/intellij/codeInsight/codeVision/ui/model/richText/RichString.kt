// Stand-in for the IDE platform's code vision RichString: a text fragment with its attributes.
package com.intellij.codeInsight.codeVision.ui.model.richText

import com.intellij.ui.SimpleTextAttributes

class RichString(val text: String, val attributes: SimpleTextAttributes)
