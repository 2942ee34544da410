package com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndenterRulesSet
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingEditorSettings
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingLogger
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.IndentingSession
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TextContent
import com.jetbrains.rider.languages.fileTypes.csharp.indenter.TreeWalker

/**
 * The '#'-prefixed category is the IntelliJ form for a logger named after a class.
 */
private val LOG = Logger.getInstance("#com.jetbrains.rider.languages.fileTypes.csharp.kotoparser.session.CalculateCsIndent")

/**
 * The indents of the lines from the one holding [startOffset] to the one holding [endOffset], as
 * the C# rules give them for the tree; null when the session fails (logged).
 */
fun calculateCsIndent(
    rules: IndenterRulesSet,
    root: TreeWalker<*>,
    text: TextContent,
    startOffset: Int,
    endOffset: Int,
    settings: IndentingEditorSettings,
    logger: IndentingLogger = IndentingLogger.NoLog,
): List<String>? = try {
    // Offsets widen to Long for the session's LongRange, which includes endOffset itself.
    IndentingSession(rules, root, text, startOffset.toLong()..endOffset.toLong(), settings, CsIndentParserSpecific, logger).calculate()
}
catch (e: Exception) {
    // Any Exception is logged and turned into null, so callers must handle a missing result.
    LOG.warn("Cannot calculate the indent of [$startOffset, $endOffset]", e)
    null
}
