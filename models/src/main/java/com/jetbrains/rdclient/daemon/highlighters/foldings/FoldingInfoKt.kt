/*
 * Helpers that classify a FoldingInfo by substrings of its attributeId, tag editor fold regions
 * for the doc-comment, definition and code-block collapse handlers, and attach a FoldingInfo to a
 * range highlighter. They also list an adapter's highlighters that are backend foldings.
 */
package com.jetbrains.rdclient.daemon.highlighters.foldings

import com.intellij.codeInsight.folding.impl.CollapseExpandDocCommentsHandler
import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.rd.util.userData
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapter
import com.jetbrains.rdclient.daemon.allHighlighters
import com.jetbrains.rdclient.daemon.util.isBackendFolding

/**
 * The test is a case-sensitive substring match, so any attributeId that contains the phrase
 * counts.
 */
internal val FoldingInfo.isDocComment: Boolean get() = attributeId.contains("Doc Comment")

internal val FoldingInfo.isDefinition: Boolean get() = attributeId.contains("Method")

internal val FoldingInfo.isCodeBlock: Boolean get() = attributeId.contains("Code Block")

internal fun FoldRegion.markAsDocComment() {
    CollapseExpandDocCommentsHandler.setDocCommentMark(this, true)
}

internal fun FoldRegion.markAsDefinition() {
    CollapseExpandImplementationsHandler.setDefinitionMark(this, true)
}

internal fun FoldRegion.markAsCodeBlock() {
    CollapseCodeBlockHandler.setCodeBlockMark(this, true)
}

/**
 * Nullable: FrontendCodeFoldingModelHandler.initialize assigns it only for models whose start is
 * less than their end.
 */
internal var RangeHighlighter.foldingInfo: FoldingInfo? by userData()

internal val FrontendMarkupAdapter.allFoldings: List<RangeHighlighterEx>
    get() = allHighlighters.filter { it.isBackendFolding() }
