// Stand-in for the IDE platform's BuildNumber: "[CODE-]N.N[.N...]" with SNAPSHOT / * components.
package com.intellij.openapi.util;

import java.util.Arrays;

public final class BuildNumber implements Comparable<BuildNumber> {
  public static final int SNAPSHOT_VALUE = Integer.MAX_VALUE;
  private final String productCode;
  private final int[] components;

  public BuildNumber(String productCode, int... components) {
    this.productCode = productCode == null ? "" : productCode;
    this.components = components;
  }

  public static BuildNumber fromString(String version) {
    BuildNumber result = fromStringOrNull(version);
    if (result == null) throw new RuntimeException("Invalid version number: " + version);
    return result;
  }

  public static BuildNumber fromStringOrNull(String version) {
    if (version == null) return null;
    String s = version.trim();
    if (s.isEmpty()) return null;
    String code = "";
    int dash = s.indexOf('-');
    if (dash > 0 && !Character.isDigit(s.charAt(0))) {
      code = s.substring(0, dash);
      s = s.substring(dash + 1);
    }
    String[] parts = s.split("\\.");
    int[] numbers = new int[parts.length];
    for (int i = 0; i < parts.length; i++) {
      String p = parts[i];
      if (p.equals("SNAPSHOT") || p.equals("*") || p.equals("__BUILD__")) numbers[i] = SNAPSHOT_VALUE;
      else {
        try {
          numbers[i] = Integer.parseInt(p);
        }
        catch (NumberFormatException e) {
          return null;
        }
      }
    }
    return new BuildNumber(code, numbers);
  }

  public static BuildNumber fromStringWithProductCode(String version, String productCode) {
    BuildNumber result = fromStringOrNull(version);
    if (result == null) return null;
    return result.productCode.isEmpty() ? new BuildNumber(productCode, result.components) : result;
  }

  public static BuildNumber currentVersion() {
    return com.intellij.openapi.application.ApplicationInfo.getInstance().getBuild();
  }

  public String getProductCode() { return productCode; }

  public int getBaselineVersion() { return components[0]; }

  public int[] getComponents() { return components.clone(); }

  public boolean isSnapshot() {
    for (int c : components) if (c == SNAPSHOT_VALUE) return true;
    return false;
  }

  public BuildNumber withoutProductCode() { return new BuildNumber("", components); }

  public String asStringWithoutProductCode() {
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < components.length; i++) {
      if (i > 0) b.append('.');
      b.append(components[i] == SNAPSHOT_VALUE ? "SNAPSHOT" : Integer.toString(components[i]));
    }
    return b.toString();
  }

  public String asString() {
    return productCode.isEmpty() ? asStringWithoutProductCode() : productCode + "-" + asStringWithoutProductCode();
  }

  @Override
  public int compareTo(BuildNumber o) {
    int n = Math.min(components.length, o.components.length);
    for (int i = 0; i < n; i++) {
      if (components[i] != o.components[i]) return Integer.compare(components[i], o.components[i]);
    }
    return Integer.compare(components.length, o.components.length);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof BuildNumber b && productCode.equals(b.productCode) && Arrays.equals(components, b.components);
  }

  @Override
  public int hashCode() { return productCode.hashCode() * 31 + Arrays.hashCode(components); }

  @Override
  public String toString() { return asString(); }
}
