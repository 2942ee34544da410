// Stand-in for the IDE platform's KeyboardModifierGestureShortcut: a key stroke with a modifier gesture.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

public final class KeyboardModifierGestureShortcut extends Shortcut {
  private final KeyStroke stroke;
  private final KeyboardGestureAction.ModifierType type;

  private KeyboardModifierGestureShortcut(KeyStroke stroke, KeyboardGestureAction.ModifierType type) {
    this.stroke = stroke;
    this.type = type;
  }

  public static Shortcut newInstance(KeyboardGestureAction.ModifierType type, KeyStroke stroke) {
    return new KeyboardModifierGestureShortcut(stroke, type);
  }

  public KeyStroke getStroke() { return stroke; }

  public KeyboardGestureAction.ModifierType getType() { return type; }
}
