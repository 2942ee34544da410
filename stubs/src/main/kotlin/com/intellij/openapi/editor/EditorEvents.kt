// Stand-in for the IDE platform's editor events: caret moves, selection changes and editor focus changes, and the
// multicaster that tells listeners of these (and of document changes) in every editor.
package com.intellij.openapi.editor.event

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Caret
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.util.Disposer
import java.util.EventListener
import java.util.concurrent.CopyOnWriteArrayList

class CaretEvent(val editor: Editor, val caret: Caret, val oldPosition: LogicalPosition, val newPosition: LogicalPosition) {
  constructor(editor: Editor, oldPosition: LogicalPosition, newPosition: LogicalPosition) :
    this(editor, editor.caretModel.primaryCaret, oldPosition, newPosition)
}

interface CaretListener : EventListener {
  fun caretPositionChanged(event: CaretEvent) {}
  fun caretAdded(event: CaretEvent) {}
  fun caretRemoved(event: CaretEvent) {}
}

class SelectionEvent(val editor: Editor)

interface SelectionListener : EventListener {
  fun selectionChanged(e: SelectionEvent) {}
}

open class EditorEventMulticaster {
  val caretListeners = CopyOnWriteArrayList<CaretListener>()
  val documentListeners = CopyOnWriteArrayList<DocumentListener>()
  val selectionListeners = CopyOnWriteArrayList<SelectionListener>()

  fun addCaretListener(listener: CaretListener, parentDisposable: Disposable) = add(caretListeners, listener, parentDisposable)
  fun addDocumentListener(listener: DocumentListener, parentDisposable: Disposable) = add(documentListeners, listener, parentDisposable)
  fun addSelectionListener(listener: SelectionListener, parentDisposable: Disposable) = add(selectionListeners, listener, parentDisposable)

  protected fun <L> add(listeners: MutableList<L>, listener: L, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }
}
