package com.jetbrains.rd.ide.editor

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.CaretModel
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ScrollType
import com.intellij.openapi.editor.event.CaretEvent
import com.intellij.openapi.editor.event.CaretListener
import com.intellij.openapi.editor.event.DocumentListener
import com.intellij.openapi.editor.event.SelectionEvent
import com.intellij.openapi.editor.event.SelectionListener
import com.intellij.openapi.editor.event.VisibleAreaEvent
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.rd.ide.model.DocOffsetAndVirtualModel
import com.jetbrains.rd.ide.model.RdCaret
import com.jetbrains.rd.ide.model.RdCaretState
import com.jetbrains.rd.ide.model.RdDocumentVersion
import com.jetbrains.rd.ide.model.RdOpenFileDescriptor
import com.jetbrains.rd.ide.model.RdSelection
import com.jetbrains.rd.ide.model.ScrollKind
import com.jetbrains.rd.ide.model.ScrollingInfo
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * The common part of the editor synchronizers: follows the editor's carets and selection (each change handed to
 * [sendCaretStateChange] unless a change from the model is being applied), applies the model's scrolling and focus
 * requests to the editor, and tells the model of the editor's visibility, focus, selection and viewport.
 * Listening starts with [init], called once the synchronizer is constructed.
 */
abstract class EditorSynchronizerBase(
  protected val session: ClientAppSession,
  override val textControlLifetime: Lifetime,
  override val textControlId: TextControlId,
  override val editorModel: TextControlModel,
  override val editor: Editor,
) : EditorSynchronizer, CaretListener, SelectionListener {

  /**
   * Logs under the concrete subclass's name.
   */
  protected val logger: Logger = Logger.getInstance(javaClass)

  /** The received-change guard: set while a caret state from the model is applied to the editor. */
  internal var receivingCaretState: Boolean = false

  /** Editor changes are not sent back while the model's own change is applied. */
  protected val dontSendChange: Boolean get() = receivingCaretState

  override fun isReceivingChange(): Boolean = receivingCaretState

  /**
   * Must run after construction, since it registers this object as a listener. A subclass override
   * should call super.
   */
  open fun init() {
    // The listeners are tied to a disposable nested in textControlLifetime, so they are removed
    // when the text control ends.
    val disposable = textControlLifetime.createNestedDisposable("EditorSynchronizer ${textControlId.toDebugString()}")
    editor.caretModel.addCaretListener(this, disposable)
    editor.selectionModel.addSelectionListener(this, disposable)
    // A synchronizer that follows document changes hears its editor's document.
    (this as? DocumentListener)?.let { editor.document.addDocumentListener(it, disposable) }
    // Model requests are heard for as long as textControlLifetime lasts.
    editorModel.scrolling.advise(textControlLifetime) { receiveScrollingRequest(it) }
    editorModel.requestFocusFromBackend.advise(textControlLifetime) { receiveFocusRequestFromModel(it) }
  }

  /** Sends the editor's caret state to the model as a change; [reason] names what changed it. */
  abstract fun sendCaretStateChange(reason: String)

  override fun caretPositionChanged(event: CaretEvent) {
    // Every caret or selection event sends the whole caret state. Skipping a change that comes
    // from the model is up to sendCaretStateChange, through dontSendChange.
    sendCaretStateChange("caretPositionChanged")
  }

  override fun caretAdded(event: CaretEvent) {
    sendCaretStateChange("caretAdded")
  }

  override fun caretRemoved(event: CaretEvent) {
    sendCaretStateChange("caretRemoved")
  }

  override fun selectionChanged(e: SelectionEvent) {
    sendCaretStateChange("selectionChanged")
  }

  /** The carets of [caretModel] (each with its id) and their selections, at [documentVersion]. */
  protected fun createModelCaretState(caretModel: CaretModel, documentVersion: RdDocumentVersion): RdCaretState {
    // Each caret must already have an id, or this throws. The virtual part of every offset is
    // always 0.
    val carets = caretModel.allCarets.map { caret ->
      RdCaret(caret.id ?: error("Caret without id in ${textControlId.toDebugString()}"),
              DocOffsetAndVirtualModel(caret.offset, 0),
              RdSelection(DocOffsetAndVirtualModel(caret.selectionStart, 0), DocOffsetAndVirtualModel(caret.selectionEnd, 0)))
    }
    // The primary caret also needs an id, or this throws.
    val primaryId = caretModel.primaryCaret.id ?: error("Primary caret without id in ${textControlId.toDebugString()}")
    return RdCaretState(primaryId, carets, documentVersion)
  }

  /** Puts the editor's primary caret where [state]'s primary caret is, with its selection and id. */
  protected fun applyStateTo(state: RdCaretState, editor: Editor) {
    // Only the primary caret is applied. When the state does not contain its primary caret, the
    // editor is left as it is.
    val model = state.carets.firstOrNull { it.id == state.primaryCaretId } ?: return
    val caret = editor.caretModel.primaryCaret
    // The id is set before the move, so listeners that hear the move already see it.
    caret.id = model.id
    caret.moveToOffset(model.offset.offset)
    // The selection is set after the move.
    caret.setSelection(model.selection.start.offset, model.selection.end.offset)
  }

  override fun setVisible(value: Boolean) {
    // Sent to the model as a signal. Nothing is stored on this side.
    editorModel.visibleChangedFromFrontend.fire(value)
  }

  override fun setFocused(value: Boolean) {
    editorModel.focusChangedFromFrontend.fire(value)
  }

  override fun setSelected(value: Boolean) {
    editorModel.selectedEditorChangedFromFrontend.fire(value)
  }

  override fun receiveScrollingRequest(request: ScrollingInfo) {
    // An exhaustive when: a new ScrollKind will not compile until it is mapped here.
    val scrollType = when (request.kind) {
      ScrollKind.Center -> ScrollType.CENTER
      ScrollKind.UpperHalf -> ScrollType.CENTER_UP
      ScrollKind.LowerHalf -> ScrollType.CENTER_DOWN
      ScrollKind.Smart -> ScrollType.MAKE_VISIBLE
      ScrollKind.Relative -> ScrollType.RELATIVE
    }
    val offset = request.docOffset
    // With no offset, the editor scrolls to its caret instead.
    if (offset == null) editor.scrollingModel.scrollToCaret(scrollType)
    else editor.scrollingModel.scrollTo(editor.offsetToLogicalPosition(offset), scrollType)
  }

  override fun receiveFocusRequestFromModel(descriptor: RdOpenFileDescriptor) {
    // A focus request from the model always takes focus.
    openEditor(true, descriptor)
  }

  override fun openEditor(focus: Boolean, offset: RdOpenFileDescriptor) {
    // Without an offset the caret stays put, but the view still centres on it.
    offset.docOffset?.let { editor.caretModel.moveToOffset(it) }
    editor.scrollingModel.scrollToCaret(ScrollType.CENTER)
    if (focus) editor.contentComponent.requestFocusInWindow()
  }

  override fun visibleAreaChanged(e: VisibleAreaEvent) {
    // Sets the range on every viewport change, even one that does not change the range.
    editorModel.visibleRange.set(editor.calculateVisibleRange())
  }
}
