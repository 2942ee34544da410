// Stand-in for the IDE platform's JBUI: sizes, insets and borders (no HiDPI scaling here), theme colors
// from the Swing look and feel.
package com.intellij.util.ui;

import com.intellij.util.ui.components.BorderLayoutPanel;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.border.Border;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;

public final class JBUI {
  public static int scale(int i) { return i; }
  public static float scale(float f) { return f; }
  public static Dimension size(int width, int height) { return new Dimension(width, height); }
  public static Dimension size(int widthAndHeight) { return new Dimension(widthAndHeight, widthAndHeight); }
  public static Dimension size(Dimension size) { return new Dimension(size); }
  public static Insets insets(int top, int left, int bottom, int right) { return new Insets(top, left, bottom, right); }
  public static Insets insets(int all) { return new Insets(all, all, all, all); }
  public static Insets insets(int topBottom, int leftRight) { return new Insets(topBottom, leftRight, topBottom, leftRight); }
  public static Insets emptyInsets() { return new Insets(0, 0, 0, 0); }
  public static Insets insetsTop(int t) { return new Insets(t, 0, 0, 0); }
  public static Insets insetsBottom(int b) { return new Insets(0, 0, b, 0); }
  public static Insets insetsLeft(int l) { return new Insets(0, l, 0, 0); }
  public static Insets insetsRight(int r) { return new Insets(0, 0, 0, r); }

  public static final class Borders {
    public static Border empty() { return BorderFactory.createEmptyBorder(); }
    public static Border empty(int all) { return BorderFactory.createEmptyBorder(all, all, all, all); }
    public static Border empty(int topBottom, int leftRight) { return BorderFactory.createEmptyBorder(topBottom, leftRight, topBottom, leftRight); }
    public static Border empty(int top, int left, int bottom, int right) { return BorderFactory.createEmptyBorder(top, left, bottom, right); }
    public static Border emptyTop(int t) { return empty(t, 0, 0, 0); }
    public static Border emptyBottom(int b) { return empty(0, 0, b, 0); }
    public static Border emptyLeft(int l) { return empty(0, l, 0, 0); }
    public static Border emptyRight(int r) { return empty(0, 0, 0, r); }
    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }
    public static Border customLine(Color color, int thickness) { return customLine(color, thickness, thickness, thickness, thickness); }
    public static Border customLine(Color color) { return customLine(color, 1); }
    public static Border customLineTop(Color color) { return customLine(color, 1, 0, 0, 0); }
    public static Border customLineBottom(Color color) { return customLine(color, 0, 0, 1, 0); }
    /** The two borders as one: [outer] drawn around [inner] (the stand-in ignores [joinEdges]). */
    public static Border merge(Border outer, Border inner, boolean joinEdges) {
      if (outer == null) return inner;
      if (inner == null) return outer;
      return BorderFactory.createCompoundBorder(outer, inner);
    }
    /** The borders nested from the outside in. */
    public static Border compound(Border outside, Border... inside) {
      Border result = outside;
      for (Border border : inside) result = BorderFactory.createCompoundBorder(result, border);
      return result;
    }
  }

  public static final class Panels {
    public static BorderLayoutPanel simplePanel() { return new BorderLayoutPanel(); }
    public static BorderLayoutPanel simplePanel(JComponent center) { return new BorderLayoutPanel().addToCenter(center); }
    public static BorderLayoutPanel simplePanel(int hgap, int vgap) { return new BorderLayoutPanel(hgap, vgap); }
  }

  private static Color color(String key, Color fallback) {
    Color c = UIManager.getColor(key);
    return c != null ? c : fallback;
  }

  public static final class CurrentTheme {
    public static final class Label {
      public static Color foreground() { return color("Label.foreground", Color.BLACK); }
      public static Color disabledForeground() { return color("Label.disabledForeground", Color.GRAY); }
      public static Color disabledForeground(boolean selected) { return disabledForeground(); }
    }

    public static final class List {
      public static Color background() { return color("List.background", Color.WHITE); }

      public static Color background(boolean selected, boolean focused) {
        return selected ? color("List.selectionBackground", Color.LIGHT_GRAY) : background();
      }
    }

    public static final class Focus {
      public static Color warningColor(boolean active) { return Color.ORANGE; }
      public static Color errorColor(boolean active) { return Color.RED; }
    }

    public static final class Popup {
      public static final Color BACKGROUND = color("PopupMenu.background", Color.WHITE);
      public static Color borderColor(boolean active) { return Color.GRAY; }
      public static Color mnemonicForeground() { return Color.GRAY; }
    }

    public static final class NewClassDialog {
      public static Color bordersColor() { return color("Component.borderColor", Color.GRAY); }
    }

    public static final class ContextHelp {
      public static final Color FOREGROUND = Color.GRAY;
    }

    public static final class CustomFrameDecorations {
      public static Color titlePaneInactiveInfoForeground() { return Color.GRAY; }
    }
  }
}
