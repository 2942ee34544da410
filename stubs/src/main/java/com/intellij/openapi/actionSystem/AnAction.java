// Stand-in for the IDE platform's AnAction.
package com.intellij.openapi.actionSystem;

import javax.swing.Icon;
import java.util.function.Supplier;

public abstract class AnAction {
  private final Presentation templatePresentation = new Presentation();

  public AnAction() {}

  public AnAction(String text) { templatePresentation.setText(text); }

  public AnAction(Supplier<String> text) { templatePresentation.setText(text); }

  public AnAction(String text, String description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description);
    templatePresentation.setIcon(icon);
  }

  public AnAction(Supplier<String> text, Supplier<String> description, Icon icon) {
    templatePresentation.setText(text);
    templatePresentation.setDescription(description.get());
    templatePresentation.setIcon(icon);
  }

  public AnAction(Icon icon) { templatePresentation.setIcon(icon); }

  public final Presentation getTemplatePresentation() { return templatePresentation; }

  public final String getTemplateText() { return templatePresentation.getText(); }

  public ActionUpdateThread getActionUpdateThread() { return ActionUpdateThread.BGT; }

  public void update(AnActionEvent e) {}

  public abstract void actionPerformed(AnActionEvent e);

  public boolean isDumbAware() { return false; }

  @Override
  public String toString() { return String.valueOf(templatePresentation.getText()); }
}
