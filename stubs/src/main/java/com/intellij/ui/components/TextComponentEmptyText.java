// Stand-in for the IDE platform's TextComponentEmptyText: the hint of an empty text field.
package com.intellij.ui.components;

import javax.swing.text.JTextComponent;

public final class TextComponentEmptyText {
  private TextComponentEmptyText() {}

  /** Shows the hint only while the field is empty (the stand-in keeps the hint as text only). */
  public static void setupPlaceholderVisibility(JTextComponent editor) {}
}
