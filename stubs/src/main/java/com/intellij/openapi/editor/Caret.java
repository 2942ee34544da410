// Stand-in for the IDE platform's Caret: one caret of an editor, at an offset of its document.
package com.intellij.openapi.editor;

public interface Caret {
  int getOffset();

  LogicalPosition getLogicalPosition();

  /** Whether text is selected at this caret; the stand-in's editors select none. */
  default boolean hasSelection() { return false; }

  default void moveToOffset(int offset) { throw new UnsupportedOperationException("moveToOffset"); }
}
