// Stand-in for the IDE platform's EditorGutterComponentEx: the gutter component of an editor and its listeners (the
// stand-in's editors paint no gutter, so no hover reaches them).
package com.intellij.openapi.editor.ex

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.EditorGutter
import com.intellij.openapi.editor.impl.EditorGutterListener
import com.intellij.openapi.util.Disposer
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent

open class EditorGutterComponentEx : JComponent(), EditorGutter {
  private val listeners = CopyOnWriteArrayList<EditorGutterListener>()

  /** Adds the listener until the disposable is disposed. */
  fun addEditorGutterListener(listener: EditorGutterListener, parentDisposable: Disposable) {
    listeners.add(listener)
    Disposer.register(parentDisposable) { listeners.remove(listener) }
  }
}
