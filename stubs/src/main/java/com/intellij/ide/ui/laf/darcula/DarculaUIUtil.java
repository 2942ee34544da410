// Stand-in for the IDE platform's DarculaUIUtil: the outline a component asks for through its
// "JComponent.outline" client property ("error" or "warning").
package com.intellij.ide.ui.laf.darcula;

import javax.swing.JComponent;

public final class DarculaUIUtil {
  public enum Outline { error, warning, defaultButton, focus }

  public static Outline getOutline(JComponent c) {
    Object value = c.getClientProperty("JComponent.outline");
    if (value instanceof Outline) return (Outline)value;
    if (value instanceof String) {
      for (Outline outline : Outline.values()) {
        if (outline.name().equals(value)) return outline;
      }
    }
    return null;
  }

  public static boolean isWarningOrError(Outline outline) {
    return outline == Outline.error || outline == Outline.warning;
  }
}
