// Stand-in for the IDE platform's AppMode: this program runs as a plain desktop program.
package com.intellij.idea;

public final class AppMode {
  public static boolean isRemoteDevHost() { return Boolean.getBoolean("idea.remote.dev.host"); }
  public static boolean isDevServer() { return false; }
  public static boolean isMonolith() { return true; }
  public static boolean isRunningFromDevBuild() { return false; }
}
