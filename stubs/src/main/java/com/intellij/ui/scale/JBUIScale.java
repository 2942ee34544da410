// Stand-in for the IDE platform's JBUIScale: no HiDPI scaling here.
package com.intellij.ui.scale;

public final class JBUIScale {
  public static int scale(int i) { return i; }
  public static float scale(float f) { return f; }
  public static float sysScale() { return 1f; }
}
