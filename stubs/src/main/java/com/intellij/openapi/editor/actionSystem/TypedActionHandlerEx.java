// Stand-in for the IDE platform's TypedActionHandlerEx: a typed handler told of the character before it is typed.
package com.intellij.openapi.editor.actionSystem;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;

public interface TypedActionHandlerEx extends TypedActionHandler {
  void beforeExecute(Editor editor, char c, DataContext context, ActionPlan plan);
}
