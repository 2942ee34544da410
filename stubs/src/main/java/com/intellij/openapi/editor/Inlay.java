// Stand-in for the IDE platform's Inlay: an element shown inside an editor's text, drawn by its renderer.
package com.intellij.openapi.editor;

public interface Inlay<T extends EditorCustomElementRenderer> {
  T getRenderer();
}
