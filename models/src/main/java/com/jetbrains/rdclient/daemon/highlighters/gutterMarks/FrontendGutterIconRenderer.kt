/*
 * Gutter icon renderer for a mark described by a backend GutterMarkInfo. It talks to the backend
 * only by firing protocol signals keyed by info.id. Hover events go out through the hover model. A
 * left click sends the offset range of the clicked line, cut short at collapsed fold regions. The
 * tooltip, icon, alignment and ordering weight all come from the info. Equality and hashing also
 * use only the info, so renderers on different highlighters with equal info count as the same.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.MergeableGutterIconRenderer
import com.intellij.openapi.editor.ex.util.EditorUtil
import com.intellij.openapi.editor.impl.FoldingModelImpl
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.project.DumbAware
import com.intellij.openapi.util.TextRange
import com.intellij.ui.ExperimentalUI
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.model.HoverEventType
import com.jetbrains.rd.ide.model.RdGutterExecutionRequest
import com.jetbrains.rd.ide.model.RdGutterHoverRequest
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendStringTooltipCalculator
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider
import javax.swing.Icon

open class FrontendGutterIconRenderer(
  val highlighter: RangeHighlighter,
  val info: GutterMarkInfo,
  protected val gutterMarkActionModel: GutterMarkActionModel,
  private val gutterMarkHoverModel: GutterMarkHoverModel,
  tooltipProvider: FrontendTooltipProvider,
  val dndModel: GutterMarkDnDModel
) : GutterIconRenderer(), MergeableGutterIconRenderer, DumbAware, IGutterIconRendererWithHover {

  /**
   * Tooltip text is looked up by the mark id through the shared provider.
   */
  private val tooltipCalculator = FrontendStringTooltipCalculator(info.id, tooltipProvider)

  /** Whether the icon is shown (a rendered doc's mark starts hidden). */
  var isVisible: Boolean = true

  override fun getIcon(): Icon = info.icon

  override fun getTooltipText(): String? = tooltipCalculator.getTooltip()

  /**
   * Forwards every hover event type to the backend without filtering.
   */
  override fun onHover(hoverEvent: HoverEventType) {
    val requestArgs = RdGutterHoverRequest(info.id, hoverEvent)
    gutterMarkHoverModel.hover.fire(requestArgs)
  }

  /**
   * Returns no action when the backend gave no left action. Otherwise it builds an inline
   * DumbAware action that uses the mark icon.
   */
  override fun getClickAction(): AnAction? {
    info.leftAction ?: return null
    return object : AnAction(icon), DumbAware {
      override fun actionPerformed(e: AnActionEvent) {
        val editor = e.getData(CommonDataKeys.EDITOR) ?: return
        // A highlighter that is no longer valid has no trustworthy offset, so the click is
        // dropped.
        if (!highlighter.isValid) return
        // The range is computed at click time from the highlighter's current start offset, so
        // document edits since creation are taken into account.
        val surroundRange = calcSurroundRange(editor, highlighter.startOffset)
        gutterMarkActionModel.leftClick.fire(RdGutterExecutionRequest(info.id, surroundRange.startOffset, surroundRange.endOffset))
      }
    }
  }

  override fun getPopupMenuActions(): ActionGroup? = null

  fun calcSurroundRange(editor: Editor, offset: Int): TextRange {
    val softWrap = editor.softWrapModel.getSoftWrap(offset)

    if (softWrap != null) {
      TextRange(softWrap.start, softWrap.end)
    }

    // Fold regions are only consulted when the editor's folding model is FoldingModelImpl.
    // Otherwise the plain unfolded line bounds are used.
    val foldingModelImpl = editor.foldingModel as? FoldingModelImpl
    return TextRange(findRangeStart(offset, editor, foldingModelImpl), findRangeEnd(offset, editor, foldingModelImpl))
  }

  /**
   * Returns the start of a collapsed region that begins after offset on the same line, or the
   * unfolded line end. For example, offset 10, line end 40 and a collapsed region starting at 25
   * give 25. A region starting exactly at 10 is skipped because of offset + 1.
   */
  private fun findRangeEnd(offset: Int, editor: Editor, foldingModelImpl: FoldingModelImpl?): Int {
    val lineEndOffset = EditorUtil.getNotFoldedLineEndOffset(editor, offset)
    if (foldingModelImpl == null) return lineEndOffset

    val regions = foldingModelImpl.getRegionsOverlappingWith(offset, lineEndOffset)
    for (region in regions) {
      // Regions are checked in the order the folding model returns them, so the first collapsed
      // match wins.
      if (offset + 1 <= region.startOffset && region.startOffset < lineEndOffset && !region.isExpanded) {
        return region.startOffset // last of them? or first of them?
      }
    }

    return lineEndOffset
  }

  /**
   * Mirror of findRangeEnd. Returns the end of a collapsed region that finishes before offset on
   * the line, or the unfolded line start.
   */
  private fun findRangeStart(offset: Int, editor: Editor, foldingModelImpl: FoldingModelImpl?): Int {
    val lineStartOffset = EditorUtil.getNotFoldedLineStartOffset(editor, offset)
    if (foldingModelImpl == null) return lineStartOffset

    val listOfRegions = foldingModelImpl.getRegionsOverlappingWith(lineStartOffset, offset)

    // Sorted by descending end offset, so the region ending nearest to offset is tried first. For
    // example, with line start 0, offset 30 and collapsed regions ending at 12 and 20, the result
    // is 20.
    listOfRegions.sortWith { r1, r2 -> r2.endOffset - r1.endOffset }
    listOfRegions.forEach {
      if (lineStartOffset + 1 <= it.endOffset && it.endOffset < offset && !it.isExpanded) {
        return it.endOffset // last of them? or first of them?
      }
    }

    return lineStartOffset
  }

  override fun isNavigateAction(): Boolean {
    return info.isNavigatable
  }

  override fun getAlignment(): Alignment {
    // LINE_NUMBERS placement is kept only in the new UI with breakpoints on line numbers. In every
    // other case it falls back to RIGHT.
    return if (info.alignment == Alignment.LINE_NUMBERS && (!ExperimentalUI.isNewUI() || !EditorUtil.isBreakPointsOnLineNumbers())) {
      Alignment.RIGHT
    }
    else {
      info.alignment
    }
  }

  override fun getWeight(): Int = info.weight.frontendWeight

  /**
   * A renderer of another class is compared by the interface default. Two frontend renderers are
   * ordered first by backend weight, and only a tie falls through to the default.
   */
  override fun compareTo(other: MergeableGutterIconRenderer): Int {
    other as? FrontendGutterIconRenderer ?: return super<MergeableGutterIconRenderer>.compareTo(other) // todo fallback
    val compareByBackend = GutterMarkWeight.compareByBackend(info.weight, other.info.weight)
    if (compareByBackend != 0) return compareByBackend
    return super<MergeableGutterIconRenderer>.compareTo(other)
  }

  /**
   * Only info is compared, so hashCode uses info too to stay consistent with equals.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FrontendGutterIconRenderer) return false
    return info == other.info
  }

  override fun hashCode(): Int = info.hashCode()
}
