// Stand-in for the IDE platform's InlineBannerBase: a banner panel (plain Swing) with its status and message.
package com.intellij.ui;

import javax.swing.JPanel;

public class InlineBannerBase extends JPanel {
  /** The spacing of banner contents. */
  protected static final int gap = 8;

  private final EditorNotificationPanel.Status status;
  private final String message;

  /**
   * Builds no components, unlike the platform's banner.
   */
  public InlineBannerBase(EditorNotificationPanel.Status status, int gap, String message) {
    this.status = status;
    this.message = message;
  }

  public EditorNotificationPanel.Status getStatus() { return status; }

  public String getMessage() { return message; }
}
