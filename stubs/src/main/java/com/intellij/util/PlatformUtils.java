// Stand-in for the IDE platform's PlatformUtils: the product is told by the idea.platform.prefix
// system property (product codes here); the launcher's own prefix is the default.
package com.intellij.util;

public final class PlatformUtils {
  public static final String GATEWAY_PREFIX = "Gateway";

  /**
   * When the property is unset this gives Gateway, while the platform falls back to the idea
   * prefix.
   */
  public static String getPlatformPrefix() { return System.getProperty("idea.platform.prefix", GATEWAY_PREFIX); }

  private static boolean is(String... prefixes) {
    String prefix = getPlatformPrefix();
    for (String p : prefixes) if (p.equals(prefix)) return true;
    return false;
  }

  public static boolean isGateway() { return is(GATEWAY_PREFIX); }
  public static boolean isJetBrainsClient() { return is("TC"); }
  public static boolean isIdeaUltimate() { return is("IU"); }
  public static boolean isIdeaCommunity() { return is("IC"); }
  public static boolean isIdeaEducational() { return is("IE"); }
  public static boolean isIntelliJ() { return is("IU", "IC", "IE"); }
  public static boolean isRider() { return is("RD"); }
  public static boolean isGoIde() { return is("GO"); }
  public static boolean isPhpStorm() { return is("PS"); }
  public static boolean isCLion() { return is("CL"); }
  public static boolean isRustRover() { return is("RR"); }
  public static boolean isAppCode() { return is("AC"); }
  public static boolean isDataGrip() { return is("DG"); }
  public static boolean isDataSpell() { return is("DS"); }
  public static boolean isPyCharm() { return is("PY", "PC", "PE"); }
  public static boolean isPyCharmCommunity() { return is("PC"); }
  public static boolean isPyCharmEducational() { return is("PE"); }
  public static boolean isRubyMine() { return is("RM"); }
  public static boolean isWebStorm() { return is("WS"); }
}
