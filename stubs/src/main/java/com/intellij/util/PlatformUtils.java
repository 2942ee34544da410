// Stand-in for the IDE platform's PlatformUtils: the product is told by the idea.platform.prefix
// system property; the launcher's own prefix is the default.
package com.intellij.util;

public final class PlatformUtils {
  public static final String GATEWAY_PREFIX = "Gateway";

  public static String getPlatformPrefix() { return System.getProperty("idea.platform.prefix", GATEWAY_PREFIX); }

  private static boolean is(String... prefixes) {
    String prefix = getPlatformPrefix();
    for (String p : prefixes) if (p.equals(prefix)) return true;
    return false;
  }

  public static boolean isGateway() { return is(GATEWAY_PREFIX); }
  public static boolean isJetBrainsClient() { return is("JetBrainsClient"); }
  public static boolean isIdeaUltimate() { return is("idea"); }
  public static boolean isIdeaCommunity() { return is("Idea"); }
  public static boolean isIdeaEducational() { return is("IdeaEdu"); }
  public static boolean isIntelliJ() { return is("idea", "Idea", "IdeaEdu"); }
  public static boolean isRider() { return is("Rider"); }
  public static boolean isGoIde() { return is("GoLand"); }
  public static boolean isPhpStorm() { return is("PhpStorm"); }
  public static boolean isCLion() { return is("CLion"); }
  public static boolean isRustRover() { return is("RustRover"); }
  public static boolean isAppCode() { return is("AppCode"); }
  public static boolean isDataGrip() { return is("DataGrip"); }
  public static boolean isDataSpell() { return is("DataSpell"); }
  public static boolean isPyCharm() { return is("Python", "PyCharmCore", "PyCharmEdu"); }
  public static boolean isPyCharmCommunity() { return is("PyCharmCore"); }
  public static boolean isPyCharmEducational() { return is("PyCharmEdu"); }
  public static boolean isRubyMine() { return is("Ruby"); }
  public static boolean isWebStorm() { return is("WebStorm"); }
}
