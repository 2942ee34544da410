// Stand-in for the IDE platform's ActionManagerEx: the action manager.
package com.intellij.openapi.actionSystem.ex;

import com.intellij.openapi.actionSystem.ActionManager;

public final class ActionManagerEx {
  private ActionManagerEx() {
  }

  public static ActionManager getInstanceEx() { return ActionManager.getInstance(); }
}
