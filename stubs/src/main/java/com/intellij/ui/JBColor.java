// Stand-in for the IDE platform's JBColor: one color (no dark theme here); named colors come from
// UIManager when set there.
package com.intellij.ui;

import javax.swing.UIManager;
import java.awt.Color;

public class JBColor extends Color {
  public static final JBColor RED = new JBColor(Color.RED, Color.RED);
  public static final JBColor GRAY = new JBColor(Color.GRAY, Color.GRAY);
  public static final JBColor BLUE = new JBColor(Color.BLUE, Color.BLUE);
  public static final JBColor GREEN = new JBColor(Color.GREEN, Color.GREEN);
  public static final JBColor WHITE = new JBColor(Color.WHITE, Color.WHITE);
  public static final JBColor BLACK = new JBColor(Color.BLACK, Color.BLACK);
  public static final JBColor ORANGE = new JBColor(Color.ORANGE, Color.ORANGE);
  public static final JBColor YELLOW = new JBColor(Color.YELLOW, Color.YELLOW);
  public static final JBColor lightGray = new JBColor(Color.LIGHT_GRAY, Color.LIGHT_GRAY);
  public static final JBColor LIGHT_GRAY = lightGray;
  public static final JBColor DARK_GRAY = new JBColor(Color.DARK_GRAY, Color.DARK_GRAY);

  /**
   * Both constructors drop the dark color, which the platform uses under a dark theme.
   */
  public JBColor(int rgb, int darkRgb) { super(rgb); }

  public JBColor(Color regular, Color dark) { super(regular.getRGB(), true); }

  public static Color namedColor(String name, Color defaultColor) {
    Color c = UIManager.getColor(name);
    return c != null ? c : defaultColor;
  }

  public static Color namedColor(String name) { return namedColor(name, 0xffffff); }

  public static Color namedColor(String name, int defaultRgb) { return namedColor(name, new Color(defaultRgb)); }

  public static boolean isBright() { return true; }

  public static Color border() { return namedColor("Borders.color", Color.LIGHT_GRAY); }

  public static Color foreground() { return namedColor("Label.foreground", Color.BLACK); }

  public static Color background() { return namedColor("Panel.background", Color.WHITE); }

  public static Color panelBackground() { return background(); }
}
