// Stand-in for the IDE platform's LookupElement: one completion variant.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertionContext

abstract class LookupElement {
  abstract val lookupString: String

  open fun handleInsert(context: InsertionContext) {}

  override fun toString(): String = lookupString
}
