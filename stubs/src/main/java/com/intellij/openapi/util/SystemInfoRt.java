// Stand-in for the IDE platform's SystemInfoRt: the operating system this program runs on.
package com.intellij.openapi.util;

import java.util.Locale;

public final class SystemInfoRt {
  public static final String OS_NAME = System.getProperty("os.name");
  private static final String OS_NAME_LOWER = OS_NAME.toLowerCase(Locale.ENGLISH);

  public static final boolean isWindows = OS_NAME_LOWER.startsWith("windows");
  public static final boolean isMac = OS_NAME_LOWER.startsWith("mac");
  public static final boolean isLinux = OS_NAME_LOWER.startsWith("linux");
}
