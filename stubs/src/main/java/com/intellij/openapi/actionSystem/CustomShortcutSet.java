// Stand-in for the IDE platform's CustomShortcutSet: a fixed list of shortcuts.
package com.intellij.openapi.actionSystem;

public class CustomShortcutSet implements ShortcutSet {
  private final Shortcut[] shortcuts;

  public CustomShortcutSet(Shortcut... shortcuts) { this.shortcuts = shortcuts; }

  @Override
  public Shortcut[] getShortcuts() { return shortcuts.clone(); }
}
