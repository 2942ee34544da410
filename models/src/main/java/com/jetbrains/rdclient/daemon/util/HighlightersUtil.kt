/*
 * Extension helpers classify editor range highlighters by the backend properties attached to them,
 * derive their attribute key, severity and error-stripe color, and temporarily blank backend
 * highlighters over an edited range. The classifying predicates build on backendAttributeId: a
 * highlighter counts as a backend highlighter when it has an attribute id other than the
 * caret-dependent bulb id. The finer predicates then add a check on a renderer or attached info.
 * vanishHighlighters collects matching highlighters, erases their attributes afterwards, and
 * registers a restore on the lifetime for each one.
 */
package com.jetbrains.rdclient.daemon.util

import com.intellij.codeInsight.daemon.impl.HighlightInfo
import com.intellij.codeInsight.daemon.impl.HighlightInfoType
import com.intellij.codeInsight.editorActions.SelectWordUtil
import com.intellij.lang.annotation.HighlightSeverity
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColors
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.ex.MarkupModelEx
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.DocumentMarkupModel
import com.intellij.openapi.editor.markup.HighlighterTargetArea
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.util.InvalidDataException
import com.intellij.openapi.util.TextRange
import com.jetbrains.rd.ide.editor.markup.backendProperties
import com.jetbrains.rd.ide.model.HighlighterModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.plusAssign
import com.jetbrains.rdclient.daemon.SuggestionSeveritiesProvider
import com.jetbrains.rdclient.daemon.highlighters.foldings.foldingInfo
import com.jetbrains.rdclient.daemon.highlighters.gutterMarks.FrontendGutterIconRenderer
import com.jetbrains.rdclient.daemon.highlighters.inlays.inlayInfo
import com.jetbrains.rdclient.util.idea.component1
import com.jetbrains.rdclient.util.idea.component2
import java.awt.Color

fun HighlighterModel.toIdeaTargetArea() = if (isExactRange) HighlighterTargetArea.EXACT_RANGE else HighlighterTargetArea.LINES_IN_RANGE

val RangeHighlighter.text
  get() = document.getText(TextRange(startOffset, endOffset))

/**
 * A highlighter whose attribute id is "CaretDependentBulb" is excluded here, so none of the
 * predicates built on this one ever match a bulb.
 */
fun RangeHighlighter.isBackendHighlighter() = backendAttributeId != null && !isBackendBulb()

fun RangeHighlighter.isBackendLineMarker() = isBackendHighlighter() && lineMarkerRenderer != null

fun RangeHighlighter.isBackendInlay() = isBackendHighlighter() && inlayInfo != null

fun RangeHighlighter.isBackendFolding() = isBackendHighlighter() && foldingInfo != null

fun RangeHighlighter.isBackendBulb() = backendAttributeId == "CaretDependentBulb"

fun HighlighterModel.isBackendBulb() = properties.attributeId == "CaretDependentBulb"

fun RangeHighlighter.isBackendGutterMark() = isBackendHighlighter() && !isBackendBulb() && gutterIconRenderer is FrontendGutterIconRenderer

fun RangeHighlighter.isBackendMethodSeparator() = isBackendHighlighter() && lineSeparatorColor != null && lineSeparatorPlacement != null

/**
 * Unlike isBackendHighlighter, this only checks that backend properties exist, so it is also true
 * for bulbs.
 */
fun RangeHighlighter.isFromBackend() = backendProperties != null

val RangeHighlighter.backendAttributeId
  get() = backendProperties?.attributeId

val RangeHighlighter.backendDemoTextTag
  get() = backendProperties?.demoTextTag

/**
 * These throwing variants are for callers that require a highlighter of backend origin and treat
 * anything else as invalid data.
 */
val RangeHighlighter.backendAttributeIdOrThrow
  get() = backendAttributeId ?: throw InvalidDataException("this isn't a backend highlighter")

val RangeHighlighter.backendDemoTextTagOrThrow
  get() = backendDemoTextTag ?: throw InvalidDataException("this isn't a backend highlighter")

/**
 * When no attribute key can be derived, the name is built from the backend id instead, so a
 * non-backend highlighter prints as "attributeId=null".
 */
val RangeHighlighter.attributeKeyName
  get() = this.attributeKey?.externalName ?: "attributeId=$backendAttributeId"

val RangeHighlighter.attributeKey
  get() = highlightInfoType?.attributesKey

/**
 * The type is read from the HighlightInfo attached to the highlighter, and it is null when no info
 * is attached.
 */
val RangeHighlighter.highlightInfoType: HighlightInfoType?
  get() {
    val info = HighlightInfo.fromRangeHighlighter(this) ?: return null
    return info.type
  }

fun RangeHighlighter.prettyPrint() = "{\"$attributeKeyName\"; ($startOffset, $endOffset)}"

fun HighlighterModel.prettyPrint() = "{id=$id; attributeId=${properties.attributeId}; ($start, $end)}"

/**
 * Only HighlightInfoTypeImpl types yield a severity here; any other type, or no type at all, gives
 * null.
 */
val RangeHighlighter.severity: HighlightSeverity?
  get() {
    val impl = highlightInfoType as? HighlightInfoType.HighlightInfoTypeImpl
    return impl?.getSeverity(null)
  }

/**
 * Each step is tried in order until one gives a non-null stripe color: forced attributes, then the
 * scheme's attributes for the forced key, then the attributes chosen from the severity.
 */
fun HighlightInfo.getErrorStripeColor(colorsScheme: EditorColorsScheme): Color? {
  return forcedTextAttributes?.errorStripeColor
         ?: colorsScheme.getAttributes(forcedTextAttributesKey)?.errorStripeColor
         ?: attributesFromSeverity(this, colorsScheme)?.errorStripeColor
}

/**
 * Each known severity is mapped to a scheme color key, and a severity not listed here passes null
 * as the key.
 */
internal fun attributesFromSeverity(info: HighlightInfo, colorsScheme: EditorColorsScheme): TextAttributes? {
  return colorsScheme.getAttributes(when (info.severity) {
    HighlightSeverity.ERROR                   -> CodeInsightColors.ERRORS_ATTRIBUTES
    HighlightSeverity.WARNING                 -> CodeInsightColors.WARNINGS_ATTRIBUTES
    SuggestionSeveritiesProvider.SUGGESTION_SEVERITY  -> SuggestionSeveritiesProvider.SUGGESTION
    HighlightSeverity.WEAK_WARNING            -> CodeInsightColors.WEAK_WARNING_ATTRIBUTES
    HighlightSeverity.INFORMATION             -> CodeInsightColors.INFORMATION_ATTRIBUTES
    HighlightSeverity.GENERIC_SERVER_ERROR_OR_WARNING -> CodeInsightColors.GENERIC_SERVER_ERROR_OR_WARNING
    else                                  -> null
  })
}

fun vanishHighlighters(lifetime: Lifetime, range: TextRange, editor: Editor) {
  // Nothing is erased once the lifetime has terminated.
  if (!lifetime.isAlive) return

  // The true flag creates the document markup model if it does not exist yet.
  val model = DocumentMarkupModel.forDocument(editor.document, editor.project, true) as MarkupModelEx

  // require throws IllegalArgumentException while the document is in a bulk update.
  require(!editor.document.isInBulkUpdate)
  // The range is widened to the word or lexeme at its start offset, using Java identifier
  // characters. For example, a caret range inside "fooBar" grows to the whole identifier. If no
  // word is found there, the given range is used unchanged.
  val (start, end) = SelectWordUtil.getWordOrLexemeSelectionRange(editor, range.startOffset, SelectWordUtil.JAVA_IDENTIFIER_PART_CONDITION) ?: range
  val modifiedHighLighters = mutableListOf<RangeHighlighterEx>()

  // The processor returns true every time so the traversal continues. The attribute changes are
  // applied only after the traversal finishes.
  model.processRangeHighlightersOverlappingWith(start, end) { h ->
    if (!isVerifiableBackendHighlighter(h)) return@processRangeHighlightersOverlappingWith true

    // A highlighter that has no attributes, or is already erased, is skipped. Capturing
    // ERASE_MARKER as the saved value would make the later restore put the erase marker back.
    val attributes = h.getTextAttributes(null) ?: return@processRangeHighlightersOverlappingWith true
    if (attributes == TextAttributes.ERASE_MARKER) return@processRangeHighlightersOverlappingWith true

    modifiedHighLighters.add(h)
    // The original attributes are put back when the lifetime terminates.
    lifetime += { restoreAttributesIfValid(h, attributes) }
    return@processRangeHighlightersOverlappingWith true
  }
  modifiedHighLighters.forEach { highlighter ->
    highlighter.textAttributes = TextAttributes.ERASE_MARKER
  }
}

/**
 * To be vanished, a highlighter must carry backend properties marked verifiable. In addition, no
 * key along its fallbackAttributeKey chain may be HTML_TAG, the not-used-element key or the
 * injected-fragment key. For example, a key whose fallback is NOT_USED_ELEMENT_ATTRIBUTES makes
 * this return false.
 */
private fun isVerifiableBackendHighlighter(h: RangeHighlighterEx): Boolean {
  val backendProperties = h.backendProperties ?: return false
  if (!backendProperties.isVerifiable) return false
  var attributeKey = h.attributeKey
  while (attributeKey != null) {
    when (attributeKey.externalName) {
      "HTML_TAG",
      CodeInsightColors.NOT_USED_ELEMENT_ATTRIBUTES.externalName,
      EditorColors.INJECTED_LANGUAGE_FRAGMENT.externalName  -> return false
    }
    attributeKey = attributeKey.fallbackAttributeKey
  }
  return true
}

/**
 * A highlighter that became invalid before the lifetime ended is left untouched.
 */
private fun restoreAttributesIfValid(ex: RangeHighlighterEx, attributes: TextAttributes) {
  if (ex.isValid) {
    ex.textAttributes = attributes
  }
}
