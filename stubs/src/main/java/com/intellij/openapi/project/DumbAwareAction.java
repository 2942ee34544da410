// Stand-in for the IDE platform's DumbAwareAction.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class DumbAwareAction extends AnAction implements DumbAware {
  protected DumbAwareAction() {}
  protected DumbAwareAction(String text) { super(text); }
  protected DumbAwareAction(Supplier<String> text) { super(text); }
  protected DumbAwareAction(String text, String description, Icon icon) { super(text, description, icon); }
  protected DumbAwareAction(Supplier<String> text, Supplier<String> description, Icon icon) { super(text, description, icon); }
  protected DumbAwareAction(Icon icon) { super(icon); }

  @Override
  public boolean isDumbAware() { return true; }

  public static DumbAwareAction create(String text, java.util.function.Consumer<? super com.intellij.openapi.actionSystem.AnActionEvent> actionPerformed) {
    return create(text, null, actionPerformed);
  }

  public static DumbAwareAction create(String text, Icon icon, java.util.function.Consumer<? super com.intellij.openapi.actionSystem.AnActionEvent> actionPerformed) {
    return new DumbAwareAction(text, null, icon) {
      @Override
      public void actionPerformed(com.intellij.openapi.actionSystem.AnActionEvent e) { actionPerformed.accept(e); }
    };
  }
}
