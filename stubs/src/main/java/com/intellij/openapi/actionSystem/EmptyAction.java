// Stand-in for the IDE platform's EmptyAction: an action that does nothing, kept under an id for its shortcuts.
package com.intellij.openapi.actionSystem;

public final class EmptyAction extends AnAction {
  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
