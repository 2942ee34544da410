// Stand-in for the IDE platform's ShortcutSet: the shortcuts of an action.
package com.intellij.openapi.actionSystem;

public interface ShortcutSet {
  Shortcut[] getShortcuts();
}
