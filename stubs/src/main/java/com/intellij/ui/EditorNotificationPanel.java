// Stand-in for the IDE platform's EditorNotificationPanel: only its kinds of banner.
package com.intellij.ui;

public final class EditorNotificationPanel {
  private EditorNotificationPanel() {
  }

  public enum Status { Info, Success, Warning, Error, Promo }
}
