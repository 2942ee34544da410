// Stand-in for the IDE platform's SelectionModel: the selected range of an editor (empty at the caret when nothing
// is selected).
package com.intellij.openapi.editor;

public interface SelectionModel {
  int getSelectionStart();

  int getSelectionEnd();

  /** Selects the word at the caret; the stand-in's editors keep no selection of their own, so nothing changes. */
  default void selectWordAtCaret(boolean honorCamelWordsSettings) {}

  /** The selected text; none when the selection is empty. */
  default String getSelectedText() { return null; }

  /** Tells [listener] of selection changes until [parentDisposable] goes; an editor that selects nothing tells nobody. */
  default void addSelectionListener(com.intellij.openapi.editor.event.SelectionListener listener, com.intellij.openapi.Disposable parentDisposable) {}
}
