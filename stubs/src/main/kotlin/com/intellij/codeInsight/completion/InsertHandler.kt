// Stand-in for the IDE platform's InsertHandler: adjusts the text after a completion variant is inserted.
package com.intellij.codeInsight.completion

import com.intellij.codeInsight.lookup.LookupElement

fun interface InsertHandler<T : LookupElement> {
  fun handleInsert(context: InsertionContext, item: T)
}
