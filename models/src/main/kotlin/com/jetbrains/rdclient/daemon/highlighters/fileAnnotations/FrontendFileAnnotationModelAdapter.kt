package com.jetbrains.rdclient.daemon.highlighters.fileAnnotations

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.RangeHighlighterEx
import com.jetbrains.rdclient.daemon.FrontendMarkupAdapterListener

/** Keeps the file annotations that the backend adds to an editor's markup as the editor's, until it removes them. */
class FrontendFileAnnotationModelAdapter(private val editor: Editor) : FrontendMarkupAdapterListener {
  override fun afterAdded(highlighter: RangeHighlighterEx) {
    val info = highlighter.getFileAnnotation() ?: return
    // Highlighters without an annotation are ignored; a new list is stored each time.
    editor.setFileAnnotations(editor.getFileAnnotations() + info)
  }

  override fun beforeRemoved(highlighter: RangeHighlighterEx) {
    val info = highlighter.getFileAnnotation() ?: return
    // FileAnnotationInfo keeps identity equality, so this removes this very object, and only its
    // first occurrence.
    editor.setFileAnnotations(editor.getFileAnnotations() - info)
  }
}
