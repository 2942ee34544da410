/*
 * Returns the backendDemoTextTag of a range highlighter, or null when that highlighter has none.
 */
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.markup.RangeHighlighter

object HighlighterTagPrinter {
  fun getTagName(rangeHighlighter: RangeHighlighter): String? {
    val backendDemoTextTag = rangeHighlighter.backendDemoTextTag ?: return null

    return backendDemoTextTag
  }
}
