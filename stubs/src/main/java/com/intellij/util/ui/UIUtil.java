// Stand-in for the IDE platform's UIUtil: theme colors from the Swing look and feel.
package com.intellij.util.ui;

import javax.swing.UIManager;
import java.awt.Color;

public final class UIUtil {
  public enum FontSize { NORMAL, SMALL, MINI }

  /** The label font's size, smaller by two points for each step down. */
  public static float getFontSize(FontSize size) {
    float normal = JBFont.label().getSize2D();
    return size == FontSize.NORMAL ? normal : size == FontSize.SMALL ? normal - 2 : normal - 4;
  }

  public static Color getLabelBackground() {
    Color c = UIManager.getColor("Label.background");
    return c != null ? c : Color.WHITE;
  }

  /** The look and feel's error icon. */
  public static javax.swing.Icon getErrorIcon() { return javax.swing.UIManager.getIcon("OptionPane.errorIcon"); }

  public static Color getLabelForeground() {
    Color c = UIManager.getColor("Label.foreground");
    return c != null ? c : Color.BLACK;
  }

  /** The dimmed color of help texts. */
  public static Color getContextHelpForeground() { return getLabelDisabledForeground(); }

  public static Color getLabelDisabledForeground() {
    Color c = UIManager.getColor("Label.disabledForeground");
    return c != null ? c : Color.GRAY;
  }

  public static Color getErrorForeground() {
    return new Color(0xC7222D);
  }

  public static Color getLabelSuccessForeground() {
    return new Color(0x208A3C);
  }

  /** The color as six hex digits (rrggbb). */
  public static String colorToHex(Color color) {
    return String.format("%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue());
  }

  /** Whether the default screen draws two pixels per point. */
  public static boolean isRetina() {
    return !java.awt.GraphicsEnvironment.isHeadless() &&
           java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration()
             .getDefaultTransform().getScaleX() >= 2;
  }

  public static void drawImage(java.awt.Graphics g, java.awt.Image image, int x, int y, java.awt.image.ImageObserver observer) {
    g.drawImage(image, x, y, observer);
  }

  public static Color getListSelectionBackground(boolean focused) { return UIManager.getColor("List.selectionBackground"); }

  public static Color getListForeground(boolean selected, boolean focused) {
    return UIManager.getColor(selected ? "List.selectionForeground" : "List.foreground");
  }

  /** Sets the color on the component and on every component inside it. */
  public static void setBackgroundRecursively(java.awt.Component component, Color color) { forEachComponent(component, c -> c.setBackground(color)); }
  public static void setOpaqueRecursively(java.awt.Component component, boolean opaque) { forEachComponent(component, c -> { if (c instanceof javax.swing.JComponent) ((javax.swing.JComponent) c).setOpaque(opaque); }); }

  public static void setForegroundRecursively(java.awt.Component component, Color color) { forEachComponent(component, c -> c.setForeground(color)); }

  private static void forEachComponent(java.awt.Component component, java.util.function.Consumer<java.awt.Component> action) {
    action.accept(component);
    if (component instanceof java.awt.Container) for (java.awt.Component child : ((java.awt.Container)component).getComponents()) forEachComponent(child, action);
  }

  /** Whether the component or one of its children has the keyboard focus. */
  public static boolean hasFocus(java.awt.Component component) {
    java.awt.Component owner = java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    return owner != null && javax.swing.SwingUtilities.isDescendingFrom(owner, component);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public static boolean isShowing(java.awt.Component component) { return component.isShowing(); }

  /** A left click without the popup trigger, of the given event id. */
  public static boolean isActionClick(java.awt.event.MouseEvent e, int effectiveId) {
    return !e.isPopupTrigger() && e.getID() == effectiveId && javax.swing.SwingUtilities.isLeftMouseButton(e);
  }

  /** Shift or the menu shortcut key held: the click changes the selection. */
  public static boolean isSelectionButtonDown(java.awt.event.MouseEvent e) {
    return e.isShiftDown() || e.isControlDown() || e.isMetaDown();
  }

  public static Color getTextFieldBackground() {
    Color color = UIManager.getColor("TextField.background");
    return color != null ? color : Color.WHITE;
  }

  /** The component (unless [strict]) and its parents up to the window. */
  public static java.util.List<java.awt.Component> uiParents(java.awt.Component component, boolean strict) {
    java.util.List<java.awt.Component> parents = new java.util.ArrayList<>();
    for (java.awt.Component c = strict ? component.getParent() : component; c != null; c = c.getParent()) parents.add(c);
    return parents;
  }
}
