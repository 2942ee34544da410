// Stand-in for the IDE platform's EditorAction: an action that runs its handler in the editor of the context.
package com.intellij.openapi.editor.actionSystem;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.editor.Editor;

public abstract class EditorAction extends AnAction {
  private EditorActionHandler handler;

  protected EditorAction(EditorActionHandler defaultHandler) {
    handler = defaultHandler;
  }

  public final EditorActionHandler getHandler() { return handler; }

  public final EditorActionHandler setupHandler(EditorActionHandler newHandler) {
    EditorActionHandler old = handler;
    handler = newHandler;
    return old;
  }

  @Override
  public void update(AnActionEvent e) {
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    e.getPresentation().setEnabled(editor != null && handler.isEnabled(editor, null, e.getDataContext()));
  }

  @Override
  public final void actionPerformed(AnActionEvent e) {
    Editor editor = e.getData(CommonDataKeys.EDITOR);
    if (editor != null) handler.execute(editor, null, e.getDataContext());
  }
}
