package com.jetbrains.rdclient.util.idea

import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.model.RdTextRange

/**
 * Lets a range be destructured, as val (start, end) = range.
 */
operator fun TextRange.component1(): Int = startOffset

operator fun TextRange.component2(): Int = endOffset

/**
 * The JVM name keeps this extension from clashing with the top-level toIdeaRange, which takes the
 * same RdTextRange argument.
 */
@JvmName("toIdeaRangeOf")
fun RdTextRange.toIdeaRange(): TextRange = TextRange(startOffset, endOffset)

fun toIdeaRange(range: RdTextRange): TextRange = range.toIdeaRange()
