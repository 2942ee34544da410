/*
 * Renders a text as a string in which ranges of highlighters, inlays or folding regions are marked
 * with tags. Each function picks a set of items, a comparator that orders them, a function for the
 * tag name and a function for the extra text, then hands all of these to
 * HighlighterTextAnnotator.annotateWithTags. Two entry points read the highlighters and the
 * document text from a markup model or a frontend adapter. The overloads without a tag-name
 * function always use "inlay" or "folding" as the tag.
 */
package com.jetbrains.rdclient.daemon.util

import com.intellij.openapi.editor.FoldRegion
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.markup.MarkupModel
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.jetbrains.rd.ide.editor.markup.HighlighterTextAnnotator
import com.jetbrains.rd.ui.toSimpleText
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapter
import com.jetbrains.rdclient.daemon.allHighlighters
import com.jetbrains.rdclient.daemon.highlighters.foldings.foldingInfo
import com.jetbrains.rdclient.daemon.highlighters.inlays.FrontendInlayRenderer
import com.jetbrains.rdclient.daemon.highlighters.inlays.inlayInfo

/**
 * Reads every highlighter and the document text from the markup model. When a filter is given, it
 * runs before annotation, so highlighters it rejects get no tags.
 */
fun annotateDocumentWithHighlighterTags(
  markup: MarkupModel,
  valueFilter: ((RangeHighlighter) -> Boolean)? = null,
  getTagName: (RangeHighlighter) -> String? = HighlighterTagPrinter::getTagName
): String {
  // With no filter every highlighter is kept, wrapped as an Iterable without copying into a list.
  val highlighters = markup.allHighlighters.let { if (valueFilter != null) it.filter(valueFilter) else it.asIterable() }
  val text = markup.document.text
  return annotateTextWithRangeHighlighters(text, highlighters, getTagName)
}

/**
 * Works like the MarkupModel overload, but the frontend adapter supplies the highlighters and the
 * document.
 */
fun annotateDocumentWithHighlighterTags(
  markupAdapter: FrontendMarkupAdapter,
  valueFilter: ((RangeHighlighter) -> Boolean)? = null,
  getTagName: (RangeHighlighter) -> String? = HighlighterTagPrinter::getTagName
): String {
  val highlighters = markupAdapter.allHighlighters.let { if (valueFilter != null) it.filter(valueFilter) else it.asIterable() }
  val text = markupAdapter.document.text
  return annotateTextWithRangeHighlighters(text, highlighters, getTagName)
}

/**
 * Orders highlighters with RangeHighlighterComparator. Unless a function is passed, each
 * highlighter's extra text is an empty string.
 */
fun annotateTextWithRangeHighlighters(
  text: String,
  highlighters: Iterable<RangeHighlighter>,
  getHighlighterTagName: ((RangeHighlighter) -> String?) = HighlighterTagPrinter::getTagName,
  getAdditionalText: ((RangeHighlighter) -> String?) = { "" }
): String {
  return HighlighterTextAnnotator.annotateWithTags(
    text,
    highlighters,
    RangeHighlighterComparator,
    getHighlighterTagName,
    getAdditionalText
  )
}

/**
 * Takes dump data instead of live highlighters. Each item carries its own tag name and additional
 * text.
 */
fun annotateTextWithHighlighterDumpData(
  text: String,
  highlighters: Iterable<HighlighterDumpData>
): String {
  return HighlighterTextAnnotator.annotateWithTags(
    text,
    highlighters,
    HighlighterDumpData.HighlightersDumpDataComparator,
    { it.tagName },
    { it.additionalText },
  )
}

/**
 * Wraps each inlay as an InlaySegment and orders the segments by start offset. Each inlay's
 * renderer is cast to FrontendInlayRenderer, and the text of its info becomes the extra text.
 */
fun annotateTextWithInlays(text: String, inlays: Iterable<Inlay<*>>): String {
  return HighlighterTextAnnotator.annotateWithTags(
    text,
    inlays.map { InlaySegment(it) },
    compareBy { i -> i.startOffset },
    { "inlay" },
    { (it.inlay.renderer as FrontendInlayRenderer).info.text.toSimpleText() }
  )
}

/**
 * Tags every backend inlay highlighter as "inlay".
 */
fun annotateTextWithInlayHighlighters(
  text: String,
  highlighters: Iterable<RangeHighlighter>
): String = annotateTextWithInlayHighlighters(text, highlighters) { "inlay" }

fun annotateTextWithInlayHighlighters(
  text: String,
  highlighters: Iterable<RangeHighlighter>,
  rangeTagNamePrinter: (RangeHighlighter) -> String?
): String {
  // Only highlighters marked as backend inlays are tagged, and they are ordered with the folding
  // comparator. A highlighter with no inlay info gets a null extra text.
  return HighlighterTextAnnotator.annotateWithTags(
    text,
    highlighters.filter { it.isBackendInlay() },
    FoldingHighlighterComparator,
    rangeTagNamePrinter,
    { it.inlayInfo?.text?.toSimpleText() }
  )
}

/**
 * Tags each folding region as "folding", orders the regions with FoldRegionComparator and uses
 * each placeholder text as the extra text.
 */
fun annotateTextWithFoldingRegions(
  text: String,
  regions: Iterable<FoldRegion>
): String {
  return HighlighterTextAnnotator.annotateWithTags(
    text,
    regions,
    FoldRegionComparator,
    { "folding" },
    FoldRegion::placeholderText
  )
}

/**
 * Tags every backend folding highlighter as "folding".
 */
fun annotateTextWithFoldingHighlighters(
  text: String,
  highlighters: Iterable<RangeHighlighter>
): String = annotateTextWithFoldingHighlighters(text, highlighters) { "folding" }

/**
 * Keeps only backend folding highlighters. The extra text is the folding placeholder, or null when
 * the highlighter has no folding info.
 */
fun annotateTextWithFoldingHighlighters(
  text: String,
  highlighters: Iterable<RangeHighlighter>,
  rangeTagNamePrinter: (RangeHighlighter) -> String?
): String {
  return HighlighterTextAnnotator.annotateWithTags(
    text,
    highlighters.filter { it.isBackendFolding() },
    FoldingHighlighterComparator,
    rangeTagNamePrinter,
    { it.foldingInfo?.placeholderText }
  )
}
