// Stand-in for the IDE platform's FontUtil: the spacing strings that text of the UI is joined with.
package com.intellij.util;

public final class FontUtil {
  private FontUtil() { }

  /** A space followed by a thin space (U+2009). */
  public static String spaceAndThinSpace() { return " \u2009"; }
}
