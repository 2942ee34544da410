/*
 * Converts the Rd* intention preview models into the platform's IntentionPreviewInfo types so a
 * preview can be built from model data. toInfo picks a conversion by subtype: a diff result goes
 * through toDiffInfo, which maps each fragment through toFragment and the highlighting enum
 * mapping, while custom and multi-file diffs share toCustomDiff. The caller's fileType is handed
 * to every diff piece, since the models carry none of their own.
 */
package com.jetbrains.rdclient.services.popups

import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewDiffResult
import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.fileTypes.FileType
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.ide.model.popups.RdCustomDiffPreviewInfo
import com.jetbrains.ide.model.popups.RdDiffInfo
import com.jetbrains.ide.model.popups.RdFragment
import com.jetbrains.ide.model.popups.RdHighlightingType
import com.jetbrains.ide.model.popups.RdHtmlPreviewInfo
import com.jetbrains.ide.model.popups.RdIntentionPreviewDiffResult
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdMultiFileDiffPreviewInfo

/**
 * Trace messages go to this category, so tracing must be enabled for it to see unsupported-model
 * notes.
 */
private val logger = Logger.getInstance("#com.jetbrains.rdclient.services.popups.FrontendIntentionMenuContributor")

/**
 * A null receiver, or a subtype not listed below, yields null, which gives the caller no preview.
 */
fun RdIntentionPreviewInfo?.toInfo(fileType: FileType): IntentionPreviewInfo? {
  return when (this) {
    null -> null
    is RdIntentionPreviewDiffResult -> IntentionPreviewDiffResult(this.diffs.map { it.toDiffInfo(fileType) }.toList(), this.newText)
    is RdHtmlPreviewInfo -> IntentionPreviewInfo.Html(HtmlChunk.raw(this.html))
    is RdCustomDiffPreviewInfo -> this.toCustomDiff(fileType)
    is RdMultiFileDiffPreviewInfo -> {
      // Every file of a multi-file diff gets the same fileType, even when the file names differ.
      IntentionPreviewInfo.MultiFileDiff(this.diffs.map { it.toCustomDiff(fileType) })
    }
    else -> {
      // Only traced, so an unsupported model silently produces no preview unless trace logging is
      // on.
      logger.trace("Intention info model is not supported: ${this::class.java.simpleName}")
      null
    }
  }
}

fun RdCustomDiffPreviewInfo.toCustomDiff(fileType: FileType): IntentionPreviewInfo.CustomDiff {
  return IntentionPreviewInfo.CustomDiff(fileType, this.fileName, this.originalText, this.modifiedText, this.lineNumbers)
}

fun RdDiffInfo.toDiffInfo(fileType: FileType): IntentionPreviewDiffResult.DiffInfo {
  return IntentionPreviewDiffResult.DiffInfo(fileType, this.fileText, this.startLine, this.length, this.fragments.map { it.toFragment() })
}

fun RdFragment.toFragment(): IntentionPreviewDiffResult.Fragment {
  return IntentionPreviewDiffResult.Fragment(this.type.toHighlightingType(), this.start, this.end)
}

private fun RdHighlightingType.toHighlightingType(): IntentionPreviewDiffResult.HighlightingType {
  // This when is exhaustive over the enum with no else branch, so adding a model constant fails
  // compilation until it is mapped here.
  return when (this) {
    RdHighlightingType.ADDED -> IntentionPreviewDiffResult.HighlightingType.ADDED
    RdHighlightingType.UPDATED -> IntentionPreviewDiffResult.HighlightingType.UPDATED
    RdHighlightingType.DELETED -> IntentionPreviewDiffResult.HighlightingType.DELETED
  }
}
