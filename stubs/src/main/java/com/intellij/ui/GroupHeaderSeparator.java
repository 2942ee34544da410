// Stand-in for the IDE platform's GroupHeaderSeparator: the caption of a group of list rows, inside the
// given insets, with a line above it that may be hidden (for the first group).
package com.intellij.ui;

import java.awt.Component;
import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JSeparator;

public class GroupHeaderSeparator extends SeparatorWithText {
  private boolean hideLine;

  public GroupHeaderSeparator(Insets labelInsets) {
    super();
    setBorder(BorderFactory.createEmptyBorder(labelInsets.top, labelInsets.left, labelInsets.bottom, labelInsets.right));
  }

  public void setHideLine(boolean hideLine) {
    this.hideLine = hideLine;
    for (Component child : getComponents()) {
      if (child instanceof JSeparator) child.setVisible(!hideLine);
    }
  }

  public boolean isHideLine() { return hideLine; }
}
