// Stand-in for the IDE platform's JBTextField.
package com.intellij.ui.components;

import javax.swing.JTextField;

public class JBTextField extends JTextField {
  private final TextComponentEmptyText emptyText = new TextComponentEmptyText();

  public JBTextField() { super(); }
  public JBTextField(String text) { super(text); }
  public JBTextField(int columns) { super(columns); }
  public JBTextField(String text, int columns) { super(text, columns); }

  public TextComponentEmptyText getEmptyText() { return emptyText; }

  /** The hint shown in an empty field (kept as text here). */
  public static class TextComponentEmptyText {
    private String text = "";
    public TextComponentEmptyText setText(String text) { this.text = text; return this; }
    public String getText() { return text; }
    public TextComponentEmptyText appendText(String more) { text = text + more; return this; }
  }
}
