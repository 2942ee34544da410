package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * The text the indenter reads, by lines.
 */
interface TextContent {
    val size: Long
    val linesCount: Long

    fun lineNumber(offset: Long): Long

    /**
     * includeSeparator decides whether the line break belongs to the returned line.
     */
    fun lineAtCharOffset(offset: Long, includeSeparator: Boolean = false): TextContentLine

    fun line(index: Long, includeSeparator: Boolean = false): TextContentLine

    fun lineStartOffset(lineNumber: Long): Long

    fun charSequence(start: Long, end: Long): CharSequence
}
