// Stand-in for the IDE platform's SystemInfo: the operating system this program runs on.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final boolean isWindows = SystemInfoRt.isWindows;
  public static final boolean isMac = SystemInfoRt.isMac;
  public static final boolean isLinux = SystemInfoRt.isLinux;
  /** macOS 15 or later. */
  public static final boolean isMacOSSequoia = isMac && Integer.parseInt(System.getProperty("os.version", "0").split("\\.")[0]) >= 15;
  /** macOS 11 or later. */
  public static final boolean isMacOSBigSur = isMac && Integer.parseInt(System.getProperty("os.version", "0").split("\\.")[0]) >= 11;
  /** macOS 12 or later. */
  public static final boolean isMacOSMonterey = isMac && Integer.parseInt(System.getProperty("os.version", "0").split("\\.")[0]) >= 12;
}
