// Stand-in for the IDE platform's text attributes of rendered text fragments (style and color).
package com.intellij.ui;

import java.awt.Color;

public class SimpleTextAttributes {
  public static final int STYLE_PLAIN = 0;
  public static final int STYLE_BOLD = 1;
  public static final int STYLE_ITALIC = 2;
  public static final int STYLE_STRIKEOUT = 1 << 2;
  public static final int STYLE_WAVED = 1 << 3;
  public static final int STYLE_UNDERLINE = 1 << 4;
  public static final int STYLE_BOLD_UNDERLINE = 1 << 5;
  public static final int STYLE_SMALLER = 1 << 6;
  public static final int STYLE_BOLD_DOTTED_LINE = 1 << 7;
  public static final int STYLE_SEARCH_MATCH = 1 << 8;

  public static final SimpleTextAttributes REGULAR_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, null);
  public static final SimpleTextAttributes GRAY_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_ATTRIBUTES = new SimpleTextAttributes(STYLE_PLAIN, Color.GRAY);
  public static final SimpleTextAttributes GRAYED_ITALIC_ATTRIBUTES = new SimpleTextAttributes(STYLE_ITALIC, Color.GRAY);

  private final int style;
  private final Color foreground;
  private final Color background;
  private final Color waveColor;

  public SimpleTextAttributes(int style, Color foreground) {
    this(null, foreground, null, style);
  }

  public SimpleTextAttributes(Color background, Color foreground, Color waveColor, int style) {
    this.style = style;
    this.foreground = foreground;
    this.background = background;
    this.waveColor = waveColor;
  }

  public int getStyle() { return style; }

  public Color getFgColor() { return foreground; }

  public Color getBgColor() { return background; }

  public Color getWaveColor() { return waveColor; }

  /** These attributes with the style (unless it is -1) and each color that is not null replaced. */
  public SimpleTextAttributes derive(int style, Color fg, Color bg, Color wave) {
    return new SimpleTextAttributes(bg != null ? bg : background, fg != null ? fg : foreground, wave != null ? wave : waveColor,
                                    style == -1 ? this.style : style);
  }
}
