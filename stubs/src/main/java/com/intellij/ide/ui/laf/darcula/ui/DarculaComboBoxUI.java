// Stand-in for the IDE platform's DarculaComboBoxUI: the basic combo box UI with its popup readable.
package com.intellij.ide.ui.laf.darcula.ui;

import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public class DarculaComboBoxUI extends BasicComboBoxUI {
  public ComboPopup getPopup() { return popup; }
}
