package com.jetbrains.rd.ide.editor

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.VisibleAreaEvent
import com.jetbrains.rd.ide.document.toDebugString
import com.jetbrains.rd.ide.model.RdAbstractEditorVersion
import com.jetbrains.rd.ide.model.RdCaretModelChange
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdEditorVersion
import com.jetbrains.rd.ide.model.RdOpenFileDescriptor
import com.jetbrains.rd.ide.model.ScrollingInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.ide.model.VisibleRange
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Keeps an editor and its text control model in step for the text control's lifetime: caret and selection changes,
 * scrolling and focus requests from the model, visibility, focus and selection of the editor to the model.
 */
interface EditorSynchronizer {
  /**
   * The text control's lifetime. Everything the synchronizer subscribes to lives only as long as
   * it does.
   */
  val textControlLifetime: Lifetime
  val textControlId: TextControlId
  val editorModel: TextControlModel
  val editor: Editor

  /** The editor state version the model last agreed on. */
  val version: RdAbstractEditorVersion

  /** Whether a change from the model is being applied to the editor right now. */
  fun isReceivingChange(): Boolean

  /** Takes [v] as the version the model agrees on (a synchronizer that keeps no version ignores it). */
  fun resetVersion(v: RdAbstractEditorVersion) {}

  /**
   * Tells the model the editor was shown or hidden.
   */
  fun setVisible(value: Boolean)

  fun setFocused(value: Boolean)

  fun setSelected(value: Boolean)

  /** Applies a caret and selection change that comes from the model. */
  fun receiveSelection(change: RdCaretModelChange)

  /**
   * Scrolls the editor as the model asks.
   */
  fun receiveScrollingRequest(request: ScrollingInfo)

  fun receiveFocusRequestFromModel(descriptor: RdOpenFileDescriptor)

  /**
   * Moves to the descriptor's offset, if it has one, and focuses only when focus is true.
   */
  fun openEditor(focus: Boolean, offset: RdOpenFileDescriptor)

  fun visibleAreaChanged(e: VisibleAreaEvent)
}

/** The editor state version of one text control, moved on with each caret state. */
internal class EditorVersionHolder(version: RdEditorVersion) {
  /**
   * Set only through reset and incrementVersion.
   */
  var version: RdEditorVersion = version
    private set

  fun reset(v: RdEditorVersion) {
    version = v
  }

  /**
   * The old version is captured before it moves on, so the pair holds both.
   */
  fun incrementVersion(state: RdCaretState): EditorVersions {
    val old = version
    version = version.increment(state)
    return EditorVersions(old, version)
  }
}

/** The range of the text that the editor shows, as the model holds it. */
fun Editor.calculateVisibleRange(): VisibleRange = VisibleRange()

fun TextControlId.toDebugString(): String = "${documentId.toDebugString()} [$kind #$tabIndex, client $clientId]"
