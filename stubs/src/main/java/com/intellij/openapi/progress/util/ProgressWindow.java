// Stand-in for the IDE platform's ProgressWindow: a progress indicator with a title; no window is shown.
package com.intellij.openapi.progress.util;

import com.intellij.openapi.progress.ProgressIndicatorBase;
import com.intellij.openapi.project.Project;

public class ProgressWindow extends ProgressIndicatorBase {
  private String title;

  /**
   * Both arguments are ignored here.
   */
  public ProgressWindow(boolean shouldShowCancel, Project project) {}

  public void setTitle(String title) { this.title = title; }

  public String getTitle() { return title; }
}
