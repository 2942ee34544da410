// Stand-in for the IDE platform's LookupElementPresentation: how a completion variant is shown.
package com.intellij.codeInsight.lookup

class LookupElementPresentation {
  var itemText: String? = null
  var isItemTextBold: Boolean = false
  var isItemTextGrayed: Boolean = false
  var isStrikeout: Boolean = false
  var tailText: String? = null
    private set
  var isTailGrayed: Boolean = false
    private set

  fun appendTailText(text: String, grayed: Boolean) {
    tailText = (tailText ?: "") + text
    isTailGrayed = grayed
  }
}
