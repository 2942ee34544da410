// Stand-in for the IDE platform's CpuArch: processor kinds, and this machine's.
package com.intellij.util.system;

public enum CpuArch {
  X86, X86_64, ARM32, ARM64, OTHER, UNKNOWN;

  public static final CpuArch CURRENT = fromString(System.getProperty("os.arch"));

  public static CpuArch fromString(String arch) {
    if (arch == null) return UNKNOWN;
    return switch (arch.toLowerCase(java.util.Locale.ENGLISH)) {
      case "x86_64", "amd64" -> X86_64;
      case "aarch64", "arm64" -> ARM64;
      case "x86", "i386", "i686" -> X86;
      case "arm" -> ARM32;
      case "" -> UNKNOWN;
      default -> OTHER;
    };
  }

  public static boolean isIntel64() { return CURRENT == X86_64; }

  public static boolean isArm64() { return CURRENT == ARM64; }
}
