// Stand-in for the IDE platform's MessageUtil: a yes/no question through Messages.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;

import javax.swing.Icon;

public final class MessageUtil {
  private MessageUtil() {
  }

  public static boolean showYesNoDialog(String title, String message, Project project, String yesText, String noText, Icon icon) {
    return Messages.showYesNoDialog(message, title, yesText, noText, icon) == Messages.YES;
  }
}
