// Stand-in for the IDE platform's BackspaceHandler: the Backspace action's handler over the handler it wraps; the
// stand-in runs its write action directly.
package com.intellij.codeInsight.editorActions;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Caret;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.actionSystem.EditorActionHandler;

public class BackspaceHandler extends EditorActionHandler {
  protected final EditorActionHandler myOriginalHandler;

  public BackspaceHandler(EditorActionHandler originalHandler) { myOriginalHandler = originalHandler; }

  @Override
  protected void doExecute(Editor editor, Caret caret, DataContext dataContext) { executeWriteAction(editor, caret, dataContext); }

  public void executeWriteAction(Editor editor, Caret caret, DataContext dataContext) {
    myOriginalHandler.execute(editor, caret, dataContext);
  }
}
