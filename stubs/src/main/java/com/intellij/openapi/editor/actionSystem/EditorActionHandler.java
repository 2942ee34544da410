// Stand-in for the IDE platform's EditorActionHandler: what an editor action (Enter, Tab, ...) does in an editor.
package com.intellij.openapi.editor.actionSystem;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.Editor;

public abstract class EditorActionHandler {
  public final void execute(Editor editor, Caret contextCaret, DataContext dataContext) {
    doExecute(editor, contextCaret, dataContext);
  }

  protected void doExecute(Editor editor, Caret caret, DataContext dataContext) {
  }

  /** Whether the action can run at [caret] (the primary caret when null). */
  public final boolean isEnabled(Editor editor, Caret caret, DataContext dataContext) {
    return isEnabledForCaret(editor, caret != null ? caret : editor.getCaretModel().getPrimaryCaret(), dataContext);
  }

  protected boolean isEnabledForCaret(Editor editor, Caret caret, DataContext dataContext) {
    return true;
  }
}
