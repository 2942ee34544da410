// Stand-in for the platform build's JdkDownloader: only the operating system and architecture of this machine.
package org.jetbrains.intellij.build.dependencies;

import java.util.Locale;

public final class JdkDownloader {
  private JdkDownloader() {
  }

  public enum OS {
    WINDOWS, MACOSX, LINUX;

    public static final OS current = detect();

    private static OS detect() {
      String name = System.getProperty("os.name").toLowerCase(Locale.ENGLISH);
      return name.startsWith("windows") ? WINDOWS : name.startsWith("mac") ? MACOSX : LINUX;
    }
  }

  public enum Arch {
    X86_64, ARM64;

    public static final Arch current = System.getProperty("os.arch").contains("aarch64") ? ARM64 : X86_64;
  }
}
