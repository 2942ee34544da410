// Stand-in for the IDE platform's BorderLayoutPanel.
package com.intellij.util.ui.components;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

public class BorderLayoutPanel extends JPanel {
  /** A preferred width or height set alone; the other follows the content. */
  private int preferredWidth = -1;
  private int preferredHeight = -1;

  public BorderLayoutPanel() { this(0, 0); }

  public BorderLayoutPanel(int hgap, int vgap) { super(new BorderLayout(hgap, vgap)); }

  public BorderLayoutPanel addToCenter(JComponent c) { add(c, BorderLayout.CENTER); return this; }
  public BorderLayoutPanel addToRight(JComponent c) { add(c, BorderLayout.EAST); return this; }
  public BorderLayoutPanel addToLeft(JComponent c) { add(c, BorderLayout.WEST); return this; }
  public BorderLayoutPanel addToTop(JComponent c) { add(c, BorderLayout.NORTH); return this; }
  public BorderLayoutPanel addToBottom(JComponent c) { add(c, BorderLayout.SOUTH); return this; }
  public BorderLayoutPanel withBackground(Color background) { setBackground(background); return this; }
  public BorderLayoutPanel withBorder(Border border) { setBorder(border); return this; }
  public BorderLayoutPanel withPreferredSize(int width, int height) { setPreferredSize(new Dimension(width, height)); return this; }
  public BorderLayoutPanel withPreferredWidth(int width) { preferredWidth = width; return this; }
  public BorderLayoutPanel withPreferredHeight(int height) { preferredHeight = height; return this; }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    return new Dimension(preferredWidth >= 0 ? preferredWidth : size.width, preferredHeight >= 0 ? preferredHeight : size.height);
  }
  public BorderLayoutPanel andTransparent() { setOpaque(false); return this; }
  public BorderLayoutPanel andOpaque() { setOpaque(true); return this; }
}
