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

  default LogicalPosition getLogicalPosition() { return getPrimaryCaret().getLogicalPosition(); }

  /** Tells [listener] of caret moves and added or removed carets for as long as the editor lives. */
  default void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener) {
    addCaretListener(listener, () -> {});
  }

  /** Tells [listener] of caret moves and added or removed carets until [parentDisposable] goes. */
  default void addCaretListener(com.intellij.openapi.editor.event.CaretListener listener, com.intellij.openapi.Disposable parentDisposable) {
    throw new UnsupportedOperationException("addCaretListener");
  }
}
