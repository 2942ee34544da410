/*
 * Stores ExtendedBackendProperties in a highlighter's user data, exposes its handler, backend id
 * and properties as nullable shortcuts, and prints short one-line summaries of highlighters.
 */
package com.jetbrains.rd.ide.editor.markup

import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.platform.util.userData

/**
 * Extended backend properties stored in the highlighter's user data.
 */
var RangeHighlighter.extendedBackendProperties: ExtendedBackendProperties? by userData()


fun HighlighterModel.prettyPrint(): String = "{id=$id; attributeId=${properties.attributeId}; ($start, $end)}"

fun RangeHighlighter.prettyPrint(): String {
    // Uses the attributes key's external name when one exists, otherwise the stored backend
    // attribute id, which prints null without stored properties.
    val id = textAttributesKey?.externalName?.let { "attributeKey=$it" }
             ?: "attributeId=${backendProperties?.attributeId}"

    return "{\"$id\"; ($startOffset, $endOffset)}"
}

val RangeHighlighter.handler
    get() = extendedBackendProperties?.handler

val RangeHighlighter.backendId
    get() = extendedBackendProperties?.backendId

val RangeHighlighter.backendProperties
    get() = extendedBackendProperties?.backendProperties

val RangeHighlighter.highlightInfo
    get() = HighlightInfo.fromRangeHighlighter(this)
