/*
 * Extends the platform indent-guide caret listener in two ways. The guide under the caret comes
 * from protocol highlighters, and the guide's hint is anchored to a start line reported by the
 * backend. getCaretIndentGuide and showHint both locate the caret's highlighter through
 * findCaretHighlighter. showHint then sends the highlighter's stored original offset to the
 * invisible brace hint provider. The base showHint runs only if that asynchronous answer succeeds
 * and is still current. The version counter is shared state: it is bumped on each caret move so
 * that stale answers are dropped.
 */
package com.jetbrains.rdclient.daemon.highlighters.indentGuides

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.IndentGuideDescriptor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.openapi.editor.impl.IndentsModelCaretListener
import com.intellij.openapi.project.Project
import com.jetbrains.rd.framework.RdTaskResult
import com.jetbrains.rd.ide.model.InvisibleBraceHintModel
import com.jetbrains.rd.platform.util.lifetime
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapter
import com.jetbrains.rdclient.daemon.components.FrontendMarkupHost
import com.jetbrains.rdclient.daemon.highlighters.indentGuides.FrontendIndentGuideProtocolMarkupExtension.Companion.invisibleBraceHintProviderModel

open class FrontendIndentGuideCaretListener(private val project: Project, private val editor: EditorImpl) : IndentsModelCaretListener(editor) {
  override fun getCaretIndentGuide(event: CaretEvent): IndentGuideDescriptor? {
    return FrontendMarkupHost.getMarkupContributor(project, editor.document)?.markupAdapter?.let { adapter ->
      val caretHighlighter = findCaretHighlighter(adapter) ?: return null
      toIndentGuideDescriptor(caretHighlighter, editor)
    }
  }

  // Bumped on every caret move so that results of outdated hint requests are ignored
  private var version = 0

  override fun showHint(newGuide: IndentGuideDescriptor) {
    val contributor = FrontendMarkupHost.getMarkupContributor(project, editor.document) ?: return
    val adapter = contributor.markupAdapter ?: return

    val caretHighlighter = findCaretHighlighter(adapter) ?: return

    // Only highlighters with an entry in the contributor's storage get a request; without one, no
    // hint is shown.
    contributor.storage[caretHighlighter]?.let { originalOffset ->
      val definition = project.lifetime.createNested()
      // The counter is captured now and compared when the answer arrives.
      val savedVersion = version
      adapter.invisibleBraceHintProviderModel?.getInvisibleBraceHint?.start(definition, originalOffset)?.result?.adviseOnce(definition) {
        this@FrontendIndentGuideCaretListener.onInvisibleBraceHintResult(savedVersion, newGuide, it)
      }
    }
  }

  override fun caretPositionChanged(event: CaretEvent) {
    ++version
    super.caretPositionChanged(event)
  }

  private fun findCaretHighlighter(adapter: FrontendMarkupAdapter): RangeHighlighterEx? {
    val caretPosition: LogicalPosition = editor.caretModel.logicalPosition
    val documentOffset = editor.caretModel.offset
    // documentOffset - lineStartOffset is the caret's character column. Example: with the line
    // starting at 100 and the caret at 108, the column is 8.
    val lineStartOffset: Int = editor.logicalPositionToOffset(LogicalPosition(caretPosition.line, 0))
    val caretVisualColumn = caretPosition.column

    // Several highlighters can cover the caret; the first match in the adapter's order wins.
    return adapter.getHighlighters(documentOffset)
      .firstOrNull { it.hasRightVisualIndentLevel(documentOffset, documentOffset - lineStartOffset, caretVisualColumn) }
  }

  fun RangeHighlighterEx.getStartVisualIndentLevel(): Int {
    val startLineIndex = editor.offsetToLogicalPosition(startOffset).line
    val lineSlice = editor.document.getLineEndOffset(startLineIndex) -
                    editor.document.getLineStartOffset(startLineIndex)
    // The !! throws when there is no indent level. hasRightVisualIndentLevel only reaches this
    // after checking that the level is non-null.
    val visualIndentInSymbols = getIndentLevel(this)!!
    // The indent is placed inside the start line only if it fits. Example: a line spanning offsets
    // 40 to 60 (slice 20) with indent 4 gives offset 44. Otherwise the highlighter's own start
    // offset is used.
    val fixedStartOffset = when {
      visualIndentInSymbols <= lineSlice -> editor.logicalPositionToOffset(LogicalPosition(startLineIndex, 0)) + visualIndentInSymbols
      else -> startOffset
    }
    return editor.offsetToVisualPosition(fixedStartOffset).column
  }

  fun RangeHighlighterEx.hasRightVisualIndentLevel(
    caretOffset: Int,
    caretColumn: Int,
    caretVisualColumn: Int
  ): Boolean {
    val indentLevel = getIndentLevel(this) ?: return false

    // A highlighter ending exactly at the caret matches regardless of columns.
    if (endOffset == caretOffset) return true

    // When the start is folded, visual columns don't reflect the text, so the raw indent is
    // compared with the character column instead.
    return if (editor.foldingModel.isOffsetCollapsed(startOffset)) {
      indentLevel == caretColumn
    }
    else {
      getStartVisualIndentLevel() == caretVisualColumn
    }
  }

  private fun toIndentGuideDescriptor(rangeHighlighter: RangeHighlighterEx, editor: Editor): IndentGuideDescriptor? {
    val indentLevel = getIndentLevel(rangeHighlighter) ?: return null
    val startLine = editor.offsetToLogicalPosition(rangeHighlighter.startOffset).line
    val endLine = editor.offsetToLogicalPosition(rangeHighlighter.endOffset).line
    return IndentGuideDescriptor(indentLevel, startLine, endLine)
  }

  protected open fun getIndentLevel(rangeHighlighter: RangeHighlighterEx): Int? =
    FrontendIndentGuideHighlighterModelHandler.getIndentLevel(rangeHighlighter)


  /**
   * The four-argument form inserts the code construct's start line before the guide's own lines.
   */
  private fun IndentGuideDescriptor.withStartLine(codeConstructStartLine: Int): IndentGuideDescriptor =
    IndentGuideDescriptor(indentLevel, codeConstructStartLine, startLine, endLine)

  private fun onInvisibleBraceHintResult(
    savedVersion: Int,
    arg: IndentGuideDescriptor,
    result: RdTaskResult<*>
  ) {
    // Any non-success result, including cancellation, is logged and no hint is shown.
    if (result !is RdTaskResult.Success<*>) {
      logger.warn("Invisible brace hint range calculation failed")
      return
    }

    // A newer caret move has bumped the counter, so this answer belongs to an old position and is
    // discarded.
    if (this@FrontendIndentGuideCaretListener.version != savedVersion) return

    @Suppress("UNCHECKED_CAST")
    val value = result.value as InvisibleBraceHintModel?

    value?.hintRange?.startOffset?.let { hintOffset ->
      super.showHint(arg.withStartLine(editor.offsetToLogicalPosition(hintOffset).line))
    }
  }

  companion object {
    private val logger = Logger.getInstance(FrontendIndentGuideCaretListener::class.java)
  }

}
