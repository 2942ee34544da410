// Stand-in for the IDE platform's JBLabel.
package com.intellij.ui.components;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class JBLabel extends JLabel {
  public JBLabel() { super(); }
  public JBLabel(String text) { super(text); }
  public JBLabel(Icon icon) { super(icon); }
  public JBLabel(String text, int horizontalAlignment) { super(text, horizontalAlignment); }
  public JBLabel(String text, Icon icon, int horizontalAlignment) { super(text, icon, horizontalAlignment); }
  public JBLabel(Icon icon, int horizontalAlignment) { super(icon, horizontalAlignment); }

  /**
   * These setters do nothing here; the platform's JBLabel applies them.
   */
  public JBLabel setCopyable(boolean copyable) { return this; }
  public JBLabel setAllowAutoWrapping(boolean allow) { return this; }
  public JBLabel withFont(java.awt.Font font) { setFont(font); return this; }
  public JBLabel withBorder(javax.swing.border.Border border) { setBorder(border); return this; }
  public void setComponentStyle(Object style) {}
  public void setFontColor(Object color) {}
  public static int LEADING() { return SwingConstants.LEADING; }
}
