// Stand-in for the IDE platform's JBDimension: a Dimension (no scaling here).
package com.intellij.util.ui;

import java.awt.Dimension;

public class JBDimension extends Dimension {
  public JBDimension(int width, int height) { super(width, height); }
}
