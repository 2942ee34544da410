// Stand-in for the IDE platform's Caret: one caret of an editor, at an offset of its document.
package com.intellij.openapi.editor;

public interface Caret {
  int getOffset();

  LogicalPosition getLogicalPosition();

  /** Whether text is selected at this caret; the stand-in's editors select none. */
  default boolean hasSelection() { return false; }

  default void moveToOffset(int offset) { throw new UnsupportedOperationException("moveToOffset"); }

  /** The selected range at this caret; empty at the caret when nothing is selected. */
  default int getSelectionStart() { return getOffset(); }

  default int getSelectionEnd() { return getOffset(); }

  default void setSelection(int startOffset, int endOffset) { throw new UnsupportedOperationException("setSelection"); }
}
