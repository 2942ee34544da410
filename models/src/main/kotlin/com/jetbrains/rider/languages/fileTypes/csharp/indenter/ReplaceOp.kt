package com.jetbrains.rider.languages.fileTypes.csharp.indenter

/**
 * Replaces the text between [start] and [end] with [text].
 */
data class ReplaceOp(val start: Long, val end: Long, val text: String)
