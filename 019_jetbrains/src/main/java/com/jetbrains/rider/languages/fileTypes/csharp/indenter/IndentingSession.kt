package com.jetbrains.rider.languages.fileTypes.csharp.indenter

// True when only spaces lie between this node and the start of its line.
private fun TreeWalker<*>.isBlankBeforeOnLine(parserSpecific: IndentParserSpecific): Boolean {
    var current: TreeWalker<*> = this
    while (true) {
        // Reaching the first leaf of the tree counts as the start of the line, so this returns
        // true.
        current = leafLeft(current) ?: return true
        if (parserSpecific.isNewLine(current)) return true
        else if (!parserSpecific.isSpace(current)) return false
    }
}
