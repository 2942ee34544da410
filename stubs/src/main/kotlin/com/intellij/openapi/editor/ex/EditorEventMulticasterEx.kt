// Stand-in for the IDE platform's extended editor event multicaster: also tells of editors gaining and losing focus.
package com.intellij.openapi.editor.ex

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.event.EditorEventMulticaster
import java.util.concurrent.CopyOnWriteArrayList

interface FocusChangeListener {
  fun focusGained(editor: Editor) {}
  fun focusLost(editor: Editor) {}
}

open class EditorEventMulticasterEx : EditorEventMulticaster() {
  val focusChangeListeners = CopyOnWriteArrayList<FocusChangeListener>()

  fun addFocusChangeListener(listener: FocusChangeListener, parentDisposable: Disposable) =
    add(focusChangeListeners, listener, parentDisposable)

  companion object {
    @JvmField
    val INSTANCE = EditorEventMulticasterEx()
  }
}
