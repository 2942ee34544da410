/*
 * Passes gutter hover start and end events on to icon renderers that implement
 * IGutterIconRendererWithHover, and ignores every other renderer. When an editor is bound, the
 * listener registers itself on that editor's gutter under a disposable nested in the binding
 * lifetime, so the gutter listener lives only as long as that lifetime.
 */
package com.jetbrains.rdclient.daemon.highlighters.gutterMarks

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorGutterComponentEx
import com.intellij.openapi.editor.impl.EditorGutterListener
import com.intellij.openapi.editor.impl.event.EditorGutterHoverEvent
import com.intellij.openapi.rd.createNestedDisposable
import com.jetbrains.rd.ide.model.HoverEventType
import com.jetbrains.rd.ide.model.TextControlId
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdclient.editors.FrontendTextControlHostListener

class HoverEditorGutterListener: EditorGutterListener, FrontendTextControlHostListener {
  override fun hoverStarted(e: EditorGutterHoverEvent) {
    (e.gutterIconRenderer as? IGutterIconRendererWithHover)?.onHover(HoverEventType.Start)
  }

  override fun hoverEnded(e: EditorGutterHoverEvent) {
    (e.gutterIconRenderer as? IGutterIconRendererWithHover)?.onHover(HoverEventType.End)
  }

  /**
   * Gutters that are not EditorGutterComponentEx get no listener, so hovering their icons sends no
   * events.
   */
  override fun editorBound(lifetime: Lifetime, appSession: ClientAppSession, textControlId: TextControlId, editorModel: TextControlModel, editor: Editor) {
    (editor.gutter as? EditorGutterComponentEx)?.addEditorGutterListener(this, lifetime.createNestedDisposable())
  }
}
