// Stand-in for the IDE platform's KeyboardShortcut: one or two key strokes.
package com.intellij.openapi.actionSystem;

import javax.swing.KeyStroke;

/**
 * Compared by identity here, unlike the platform, which compares the strokes.
 */
public final class KeyboardShortcut extends Shortcut {
  private final KeyStroke firstKeyStroke;
  private final KeyStroke secondKeyStroke;

  public KeyboardShortcut(KeyStroke firstKeyStroke, KeyStroke secondKeyStroke) {
    this.firstKeyStroke = firstKeyStroke;
    this.secondKeyStroke = secondKeyStroke;
  }

  public KeyStroke getFirstKeyStroke() { return firstKeyStroke; }

  public KeyStroke getSecondKeyStroke() { return secondKeyStroke; }
}
