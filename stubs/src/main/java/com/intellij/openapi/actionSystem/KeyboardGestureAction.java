// Stand-in for the IDE platform's KeyboardGestureAction: the modifier gestures (hold, double click) of a shortcut.
package com.intellij.openapi.actionSystem;

public interface KeyboardGestureAction {
  enum ModifierType { dblClick, hold }
}
