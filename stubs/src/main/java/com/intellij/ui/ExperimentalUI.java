// Stand-in for the IDE platform's ExperimentalUI switch: the classic look here.
package com.intellij.ui;

public final class ExperimentalUI {
  /**
   * Always false here; the platform reports the user's setting.
   */
  public static boolean isNewUI() { return false; }
}
