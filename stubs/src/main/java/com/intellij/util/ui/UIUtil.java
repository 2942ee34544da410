// Stand-in for the IDE platform's UIUtil: theme colors from the Swing look and feel.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;

public final class UIUtil {
  public static Color getLabelDisabledForeground() {
    Color c = UIManager.getColor("Label.disabledForeground");
    return c != null ? c : Color.GRAY;
  }

  /** Whether the default screen draws two pixels per point. */
  public static boolean isRetina() {
    return !java.awt.GraphicsEnvironment.isHeadless() &&
           java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
             .getDefaultTransform().getScaleX() >= 2;
  }
}
