package com.intellij.clouds.docker.gateway.json

import com.intellij.codeInsight.completion.InsertHandler
import com.intellij.codeInsight.completion.InsertionContext
import com.intellij.codeInsight.lookup.LookupElement

/** Quotes an option name typed as a bare word and starts its value. */
object OptionInsertHandler : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    // The typed word becomes, for example, "version": with a trailing space, ready for the value.
    context.document.replaceString(context.startOffset, context.tailOffset, "\"${item.lookupString}\": ")
  }
}

/** Quotes a string option value typed as a bare word. */
object OptionStringValueInsertHandler : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    // The typed word becomes, for example, "latest" with its quotes.
    context.document.replaceString(context.startOffset, context.tailOffset, "\"${item.lookupString}\"")
  }
}

/** Writes the chosen name as a property with an empty object, quoting it when it was typed as a bare word. */
class PropertyWithObjectInsertHandler(private val addQuotes: Boolean) : InsertHandler<LookupElement> {
  override fun handleInsert(context: InsertionContext, item: LookupElement) {
    val document = context.document
    if (addQuotes) {
      document.replaceString(context.startOffset, context.tailOffset, "\"${item.lookupString}\": {}")
    }
    else {
      // The name was typed inside its quotes: the value goes after the closing quote.
      val afterQuote = if (document.text.getOrNull(context.tailOffset) == '"') context.tailOffset + 1 else context.tailOffset
      // With no closing quote yet, the value goes straight after the name.
      document.insertString(afterQuote, ": {}")
    }
  }
}
