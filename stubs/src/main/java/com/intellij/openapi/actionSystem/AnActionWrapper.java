// Stand-in for the IDE platform's action wrapper: a new action instance that runs the action it wraps.
package com.intellij.openapi.actionSystem;

public class AnActionWrapper extends AnAction {
  private final AnAction delegate;

  public AnActionWrapper(AnAction action) {
    delegate = action;
    // Only the text is copied; the platform copies the whole presentation.
    getTemplatePresentation().setText(action.getTemplatePresentation().getText());
  }

  public AnAction getDelegate() { return delegate; }

  @Override
  public ActionUpdateThread getActionUpdateThread() { return delegate.getActionUpdateThread(); }

  @Override
  public boolean isDumbAware() { return delegate.isDumbAware(); }

  @Override
  public void update(AnActionEvent e) { delegate.update(e); }

  @Override
  public void actionPerformed(AnActionEvent e) { delegate.actionPerformed(e); }
}
