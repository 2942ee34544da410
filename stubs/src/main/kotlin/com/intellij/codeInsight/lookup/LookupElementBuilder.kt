// Stand-in for the IDE platform's LookupElementBuilder: a completion variant by its text, with a type text and an
// insert handler.
package com.intellij.codeInsight.lookup

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext

class LookupElementBuilder private constructor(
  override val lookupString: String,
  val typeText: String?,
  val insertHandler: InsertHandler<LookupElement>?,
) : LookupElement() {
  fun withTypeText(typeText: String?): LookupElementBuilder = LookupElementBuilder(lookupString, typeText, insertHandler)

  fun withInsertHandler(insertHandler: InsertHandler<LookupElement>?): LookupElementBuilder =
    LookupElementBuilder(lookupString, typeText, insertHandler)

  override fun handleInsert(context: InsertionContext) {
    insertHandler?.handleInsert(context, this)
  }

  companion object {
    @JvmStatic
    fun create(lookupString: String): LookupElementBuilder = LookupElementBuilder(lookupString, null, null)
  }
}
