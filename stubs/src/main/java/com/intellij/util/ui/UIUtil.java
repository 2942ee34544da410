// Stand-in for the IDE platform's UIUtil: theme colors from the Swing look and feel.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;

public final class UIUtil {
  public static Color getLabelDisabledForeground() {
    Color c = UIManager.getColor("Label.disabledForeground");
    return c != null ? c : Color.GRAY;
  }
}
