/*
 * Provides an EditorSynchronizer that keeps the lifetime, control id, model and editor it is given
 * but never acts on them. Its version is read from an EditorVersionHolder seeded with
 * initialEditorVersion. Nothing here writes to that holder, so callers see only that starting
 * version. isReceivingChange answers false, and the selection, scrolling, focus, open, visibility
 * and visible-area calls all return without effect.
 */
package com.jetbrains.rd.ide.editor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.VisibleAreaEvent
import com.jetbrains.rd.ide.model.RdCaretModelChange
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdOpenFileDescriptor
import com.jetbrains.rd.ide.model.ScrollingInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Synchronizer that never syncs: its version stays at initialEditorVersion and every incoming
 * request or state change is ignored.
 */
internal class FakeEditorSynchronizer(
  override val textControlLifetime: Lifetime,
  override val textControlId: TextControlId,
  override val editorModel: TextControlModel,
  override val editor: Editor
) : EditorSynchronizer {

  /**
   * The holder is only ever read by the version getter below.
   */
  private val versionHolder = EditorVersionHolder(initialEditorVersion)

  override val version: RdEditorVersion
    get() = versionHolder.version

  override fun isReceivingChange(): Boolean = false
  override fun receiveSelection(change: RdCaretModelChange) {}
  override fun receiveScrollingRequest(request: ScrollingInfo) {}
  override fun receiveFocusRequestFromModel(descriptor: RdOpenFileDescriptor) {}
  override fun openEditor(focus: Boolean, offset: RdOpenFileDescriptor){}
  override fun setVisible(value: Boolean) {}
  override fun setFocused(value: Boolean) {}
  override fun setSelected(value: Boolean) {}
  override fun visibleAreaChanged(e: VisibleAreaEvent) {}
}
