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
}
