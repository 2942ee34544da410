// Stand-in for the IDE platform's SVGLoader: there is no SVG renderer here, so an SVG image is a blank image of
// the SVG's size.
package com.intellij.util;

import com.intellij.ui.IconManager;
import com.intellij.ui.scale.ScaleContext;

import javax.swing.Icon;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.net.URL;

public final class SVGLoader {
  private SVGLoader() {
  }

  public static Image loadHiDPI(URL url, InputStream stream, ScaleContext context) {
    Icon icon = IconManager.getInstance().loadIcon(url);
    return new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
  }
}
