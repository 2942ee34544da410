// Stand-in for the IDE platform's ExtendableTextField: a text field (its extensions, the icons at its
// edges, are not drawn here).
package com.intellij.ui.components.fields;

import com.intellij.ui.components.JBTextField;

public class ExtendableTextField extends JBTextField {
  public ExtendableTextField() { super(); }
  public ExtendableTextField(int columns) { super(columns); }
  public ExtendableTextField(String text) { super(text); }
}
