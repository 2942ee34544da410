// Stand-in for the IDE platform's IconUtil.
package com.intellij.util;

import javax.swing.Icon;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

public final class IconUtil {
  /** The icon drawn at scale times its size. */
  public static Icon scale(Icon icon, Component ancestor, float scale) {
    return new Icon() {
      @Override
      public void paintIcon(Component c, Graphics g, int x, int y) {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.translate(x, y);
        g2.scale(scale, scale);
        icon.paintIcon(c, g2, 0, 0);
        g2.dispose();
      }

      @Override
      public int getIconWidth() { return Math.round(icon.getIconWidth() * scale); }

      @Override
      public int getIconHeight() { return Math.round(icon.getIconHeight() * scale); }
    };
  }

  /** The icon painted into an image of its size. */
  public static java.awt.image.BufferedImage toImage(Icon icon, com.intellij.ui.scale.ScaleContext scaleContext) {
    // scaleContext is ignored here, so the image is never scaled for HiDPI as the platform's
    // toImage does.
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()),
                                                                          java.awt.image.BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    icon.paintIcon(null, g, 0, 0);
    g.dispose();
    return image;
  }

  /** The icon painted in one color (keeping its gray levels when asked). */
  public static Icon colorize(Icon icon, java.awt.Color color, boolean keepGray) {
    com.intellij.util.ColorFilter filter = new com.intellij.util.ColorFilter(color, keepGray);
    if (icon instanceof com.intellij.ui.icons.CachedImageIcon) {
      return ((com.intellij.ui.icons.CachedImageIcon)icon).createWithFilter(() -> filter);
    }
    java.awt.Image filtered = java.awt.Toolkit.getDefaultToolkit().createImage(
      new java.awt.image.FilteredImageSource(toImage(icon, null).getSource(), filter));
    return new javax.swing.ImageIcon(filtered);
  }

  /** The part of the icon inside [area]. */
  public static Icon cropIcon(Icon icon, java.awt.Rectangle area) {
    return new CropIcon(icon, area);
  }
}
