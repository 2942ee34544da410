// Stand-in for the IDE platform's IdeFocusManager: which component has the keyboard focus.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;

import java.awt.Component;
import java.awt.KeyboardFocusManager;

public final class IdeFocusManager {
  private static final IdeFocusManager INSTANCE = new IdeFocusManager();

  public static IdeFocusManager getInstance(Project project) { return INSTANCE; }

  public static IdeFocusManager getGlobalInstance() { return INSTANCE; }

  public Component getFocusOwner() { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner(); }

  /** The component itself when it takes the focus, else its first descendant that does. */
  public javax.swing.JComponent getFocusTargetFor(javax.swing.JComponent comp) {
    if (comp.isFocusable()) return comp;
    for (Component child : comp.getComponents()) {
      if (child instanceof javax.swing.JComponent) {
        javax.swing.JComponent target = getFocusTargetFor((javax.swing.JComponent) child);
        if (target != null) return target;
      }
    }
    return null;
  }
}
