package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * One line of a text: its content (without the line break), number and offsets.
 */
class TextContentLine(val content: CharSequence, val lineNumber: Long, val startOffset: Int, val endOffset: Int)
