/*
 * Adapts an IntelliJ Document to the indenter's TextContent interface. Each Long offset or line
 * index is narrowed to Int before the Document is queried, and each result is widened back to
 * Long. Every call reads the Document's current text and line table.
 */
package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser

import com.intellij.openapi.editor.Document
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TextContent
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TextContentLine

class RiderTextContent(private val documet:Document):TextContent {
    override val size: Long
        get() = documet.charsSequence.length.toLong()

    override fun lineNumber(offset: Long): Long {
        return documet.getLineNumber(offset.toInt()).toLong()
    }

    override fun lineAtCharOffset(offset: Long, includeSeparator: Boolean): TextContentLine {
        val lineNumber = documet.getLineNumber(offset.toInt())
        val lineStartOffset = documet.getLineStartOffset(lineNumber)
        val lineEndOffset = documet.getLineEndOffset(lineNumber)
        return TextContentLine(documet.charsSequence.subSequence(lineStartOffset,lineEndOffset),lineNumber.toLong(),lineStartOffset,lineEndOffset)
    }

    /**
     * Same slicing as lineAtCharOffset, but the line index is given directly rather than found
     * from an offset.
     */
    override fun line(index: Long, includeSeparator: Boolean): TextContentLine {
        val lineStartOffset = documet.getLineStartOffset(index.toInt())
        val lineEndOffset = documet.getLineEndOffset(index.toInt())
        return TextContentLine(documet.charsSequence.subSequence(lineStartOffset,lineEndOffset),index,lineStartOffset,lineEndOffset)
    }

    override val linesCount: Long
        get() = documet.lineCount.toLong()

    override fun lineStartOffset(lineNumber: Long): Long {
        return documet.getLineStartOffset(lineNumber.toInt()).toLong()
    }

    /**
     * Returns the document text between start and end.
     */
    override fun charSequence(start: Long, end: Long): CharSequence {
        // The end is exclusive, as with subSequence, so start == end gives an empty sequence.
        return documet.charsSequence.subSequence(start.toInt(), end.toInt())
    }
}
