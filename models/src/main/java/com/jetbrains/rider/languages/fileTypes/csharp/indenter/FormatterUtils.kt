/*
 * Works out which text lines an indenting region covers and reads the current leading whitespace
 * of lines. Node offsets from a TreeWalker become line numbers through TextContent, and whether a
 * node is the first non-whitespace node on its line moves a region boundary by one line.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.indenter

internal object FormatterUtils {
  fun originIndents(text: TextContent, lineRange: LongRange): MutableList<String> {
    val oldContent = mutableListOf<String>()
    for (lineNumber in lineRange) {
      oldContent.add(text.line(lineNumber).content.leadingWhitespace().toString())
    }
    return oldContent
  }

  /**
   * Returns the prefix before the first non-whitespace character; an empty or all-whitespace
   * sequence comes back whole.
   */
  private fun CharSequence.leadingWhitespace(): CharSequence {
    for (i in this.indices) {
      if (!this[i].isWhitespace())
        return this.subSequence(0, i)
    }
    return this
  }

  fun firstApplyingLineOfRegion(startBeforeNode: Boolean, text: TextContent, openNode: TreeWalker<*>): Long {
    if (startBeforeNode) {
      val openNodeLine = text.lineNumber(openNode.startOffset)
      return if (openNode.isFirstNonWsNodeOnLine()) openNodeLine else openNodeLine + 1
    }
    return text.lineNumber(openNode.startOffset) + 1
  }

  fun lastApplyingLineOfRegion(endsInclusive: Boolean, text: TextContent, openNode: TreeWalker<*>, exitNode: TreeWalker<*>?): Long {
    return exitNode?.let { lastApplyingLineOfRegion(endsInclusive, text, it) }
      ?: text.lineNumber(openNode.root().endOffset)
  }

  fun lastApplyingLineOfRegion(endsInclusive: Boolean, text: TextContent, exitNode: TreeWalker<*>): Long {
    return if (!endsInclusive) {
      val closeNodeLine = text.lineNumber(exitNode.startOffset)
      // An exclusive end drops the exit node's line only when that node opens the line; otherwise
      // that line stays in the region.
      return if (exitNode.isFirstNonWsNodeOnLine()) closeNodeLine - 1 else closeNodeLine
    } else {
      text.lineNumber(exitNode.endOffset)
    }
  }
}
