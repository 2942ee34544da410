// Stand-in for the IDE platform's CaretModel: where an editor's caret is.
package com.intellij.openapi.editor;

public interface CaretModel {
  int getOffset();

  VisualPosition getVisualPosition();

  void moveToOffset(int offset);

  /** The editor's only caret here. */
  Caret getPrimaryCaret();

  default int getCaretCount() { return 1; }

  default Caret getCurrentCaret() { return getPrimaryCaret(); }
  default java.util.List<Caret> getAllCarets() { return java.util.List.of(getPrimaryCaret()); }
}
