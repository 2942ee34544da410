// Stand-in for the IDE platform's Inlay: an element shown inside an editor's text, drawn by its renderer.
package com.intellij.openapi.editor;

public interface Inlay<T extends EditorCustomElementRenderer> {
  T getRenderer();

  /** The offset in the document that the inlay stands at; it follows the document's edits. */
  default int getOffset() { throw new UnsupportedOperationException(); }

  default Placement getPlacement() { return Placement.INLINE; }

  enum Placement { INLINE, ABOVE_LINE, BELOW_LINE, AFTER_LINE_END }
}
