// Stand-in for the IDE platform's CommonShortcuts: the default keymap's common shortcuts.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;
import java.awt.event.KeyEvent;

public final class CommonShortcuts {
  public static ShortcutSet getContextHelp() {
    return new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), null));
  }
}
