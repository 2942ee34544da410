/*
 * Gutter icon renderer that replaces each click handler and the popup menu with a backend action.
 * Each action's id combines the gutter action kind with the mark id, and its template presentation
 * is copied from the matching Presentation in GutterMarkInfo. Because getClickAction is
 * overridden, the base class's direct leftClick signal is never used here. Drag and drop is
 * reported to the backend through the copy and remove signals of the DnD model.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.editor.markup.GutterDraggableObject
import com.intellij.openapi.editor.markup.RangeHighlighter
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.actions.GutterActionKind
import com.jetbrains.rd.actions.makeGutterIconRendererActionId
import com.jetbrains.rd.ide.model.DndCopyArgs
import com.jetbrains.rd.ide.model.GutterMarkActionModel
import com.jetbrains.rd.ide.model.GutterMarkDnDModel
import com.jetbrains.rd.ide.model.GutterMarkHoverModel
import com.jetbrains.rd.ide.vfs.IProtocolVirtualFile
import com.jetbrains.rdclient.actions.base.BackendAction
import com.jetbrains.rdclient.actions.base.BackendActionGroup
import com.jetbrains.rdclient.daemon.highlighters.tooltips.FrontendTooltipProvider

@Suppress("ACT_ASYNC_ENDPOINTS")
class FrontendAsyncGutterIconRenderer(
  highlighter: RangeHighlighter,
  info: GutterMarkInfo,
  gutterMarkActionModel: GutterMarkActionModel,
  gutterMarkHoverModel: GutterMarkHoverModel,
  tooltipProvider: FrontendTooltipProvider,
  dndModel: GutterMarkDnDModel,
) : FrontendGutterIconRenderer(
  highlighter,
  info,
  gutterMarkActionModel,
  gutterMarkHoverModel,
  tooltipProvider,
  dndModel
) {

  /**
   * Returns null when the mark has no presentation for this click kind. A popup-group presentation
   * yields an action group instead of a single action.
   */
  private fun createAction(gutterActionKind: GutterActionKind, info: Presentation?): AnAction? {
    info ?: return null

    // Here `info` is the Presentation parameter, so `this.info` is needed to reach the mark's
    // GutterMarkInfo and its id.
    val actionId = makeGutterIconRendererActionId(gutterActionKind, this.info.id)
    val action: AnAction = if (info.isPopupGroup) BackendActionGroup(actionId, null)
    else BackendAction(actionId)
    // Only the template presentation is filled in, so every instance of the action starts from the
    // backend-supplied text, icon and state.
    return action.apply { templatePresentation.copyFrom(info, null, true) }
  }

  /**
   * Without a backend popup group there is no context menu.
   */
  override fun getPopupMenuActions(): ActionGroup? {
    if (info.popupGroup == null) return null

    val popupGroupId = makeGutterIconRendererActionId(GutterActionKind.POPUP_GROUP, info.id)
    return BackendActionGroup(popupGroupId, null).apply { templatePresentation.copyFrom(info.popupGroup, null, true) }
  }

  override fun getClickAction(): AnAction? {
    return createAction(GutterActionKind.LEFT_CLICK, info.leftAction)
  }

  override fun getMiddleButtonClickAction(): AnAction? {
    return createAction(GutterActionKind.MIDDLE_CLICK, info.middleAction)
  }

  override fun getRightButtonClickAction(): AnAction? {
    return createAction(GutterActionKind.RIGHT_CLICK, info.rightAction)
  }

  /**
   * Returns null when the mark does not support drag and drop, so the gutter offers no drag for
   * it.
   */
  override fun getDraggableObject(): GutterDraggableObject? {
    if (!info.supportsDnD) {
      return null
    }
    return object : GutterDraggableObject {
      override fun copy(line: Int, file: VirtualFile, actionId: Int): Boolean {
        // The file id is null when the target file is not a protocol file. The target line and
        // action id are forwarded unchanged.
        dndModel.copy.fire(DndCopyArgs(info.id, line, (file as? IProtocolVirtualFile)?.fileId, actionId))
        // Returns false no matter what happens after the copy signal is fired.
        return false
      }

      /**
       * Fires the mark id only, with no line or file.
       */
      override fun remove() {
        dndModel.remove.fire(info.id)
      }
    }
  }

}
