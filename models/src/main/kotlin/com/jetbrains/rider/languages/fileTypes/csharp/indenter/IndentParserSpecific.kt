package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * What the indenter needs to know of a language's tree: where to start for a range, and which
 * tokens are line breaks and spaces.
 */
interface IndentParserSpecific {
    /**
     * Picks the node the walk starts from so that it covers offsetRange.
     */
    fun getBaseNode(root: TreeWalker<*>, offsetRange: LongRange): TreeWalker<*>

    fun isNewLine(node: TreeWalker<*>): Boolean

    fun isSpace(node: TreeWalker<*>): Boolean
}
