// Stand-in for the IDE platform's MouseShortcut: a mouse button with modifiers and a click count.
package com.intellij.openapi.actionSystem;

public final class MouseShortcut extends Shortcut {
  private final int button;
  private final int modifiers;
  private final int clickCount;

  public MouseShortcut(int button, int modifiers, int clickCount) {
    this.button = button;
    this.modifiers = modifiers;
    this.clickCount = clickCount;
  }

  public int getButton() { return button; }

  public int getModifiers() { return modifiers; }

  public int getClickCount() { return clickCount; }
}
