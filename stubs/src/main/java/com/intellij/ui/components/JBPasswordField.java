// Stand-in for the IDE platform's JBPasswordField.
package com.intellij.ui.components;

import javax.swing.JPasswordField;

public class JBPasswordField extends JPasswordField {
  public JBPasswordField() { super(); }

  /**
   * Does nothing here; the platform shows a stored-password hint.
   */
  public void setPasswordIsStored(boolean stored) {}
}
