// Stand-in for the IDE platform's Task: Backgroundable runs on a pooled thread, Modal runs while the
// caller waits; both with a ProgressIndicatorBase.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;

public abstract class Task {
  protected final Project myProject;
  protected String myTitle;
  private final boolean canBeCancelled;

  protected Task(Project project, String title, boolean canBeCancelled) {
    myProject = project;
    myTitle = title;
    this.canBeCancelled = canBeCancelled;
  }

  public abstract void run(ProgressIndicator indicator);

  public void onSuccess() {}

  public void onCancel() {}

  public void onThrowable(Throwable error) {
    com.intellij.openapi.diagnostic.Logger.getInstance(Task.class).error(error);
  }

  public void onFinished() {}

  public String getTitle() { return myTitle; }

  public void setTitle(String title) { myTitle = title; }

  public Project getProject() { return myProject; }

  public boolean isModal() { return false; }

  public boolean isCancellable() { return canBeCancelled; }

  public void queue() { ProgressManager.getInstance().run(this); }

  public abstract static class Backgroundable extends Task {
    public Backgroundable(Project project, String title) { super(project, title, true); }

    public Backgroundable(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    /**
     * The background option is ignored.
     */
    public Backgroundable(Project project, String title, boolean canBeCancelled, Object backgroundOption) {
      super(project, title, canBeCancelled);
    }
  }

  public abstract static class Modal extends Task {
    public Modal(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    public Modal(Project project, javax.swing.JComponent parentComponent, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    @Override
    public boolean isModal() { return true; }
  }

  public abstract static class WithResult<T, E extends Exception> extends Modal {
    private T result;

    protected WithResult(Project project, String title, boolean canBeCancelled) { super(project, title, canBeCancelled); }

    protected abstract T compute(ProgressIndicator indicator) throws E;

    @Override
    public final void run(ProgressIndicator indicator) {
      try {
        result = compute(indicator);
      }
      catch (Exception e) {
        // The platform keeps the exception and rethrows it from getResult; here it leaves run for
        // onThrowable, and getResult gives null.
        throw e instanceof RuntimeException r ? r : new RuntimeException(e);
      }
    }

    public T getResult() { return result; }
  }
}
