// Stand-in for the IDE platform's Inlay: an element shown inside an editor's text, drawn by its renderer; disposing it
// removes it from its editor.
package com.intellij.openapi.editor;

public interface Inlay<T extends EditorCustomElementRenderer> extends com.intellij.openapi.Disposable {
  T getRenderer();

  /** The offset in the document that the inlay stands at; it follows the document's edits. */
  default int getOffset() { throw new UnsupportedOperationException(); }

  default Placement getPlacement() { return Placement.INLINE; }

  /**
   * Removes nothing here, unlike the platform.
   */
  @Override
  default void dispose() {}

  enum Placement { INLINE, ABOVE_LINE, BELOW_LINE, AFTER_LINE_END }
}
