// Stand-in for the IDE platform's ErrorLabel: a label of a list row's text.
package com.intellij.ui;

import javax.swing.JLabel;

public class ErrorLabel extends JLabel {
  public ErrorLabel() { super(); }

  public ErrorLabel(String text) { super(text); }
}
