// Stand-in for the IDE platform's AnimatedIcon: the progress spinner, a blank icon of its size here.
package com.intellij.ui;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;

public class AnimatedIcon implements Icon {
  private final int size;

  protected AnimatedIcon(int size) { this.size = size; }

  /**
   * Paints nothing; the platform's icon draws spinner frames.
   */
  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  @Override
  public int getIconWidth() { return size; }

  @Override
  public int getIconHeight() { return size; }

  public static class Default extends AnimatedIcon {
    public static final AnimatedIcon INSTANCE = new Default();

    public Default() { super(16); }
  }

  public static class Big extends AnimatedIcon {
    public Big() { super(32); }
  }

  /** The client property that lets an animated icon move inside a list renderer. */
  public static final String ANIMATION_IN_RENDERER_ALLOWED = "ANIMATION_IN_RENDERER_ALLOWED";
}
