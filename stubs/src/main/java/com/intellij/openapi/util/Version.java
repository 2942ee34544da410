// Stand-in for the IDE platform's Version: major.minor.bugfix parsed from a version string.
package com.intellij.openapi.util;

public final class Version implements Comparable<Version> {
  public final int major;
  public final int minor;
  public final int bugfix;

  public Version(int major, int minor, int bugfix) {
    this.major = major;
    this.minor = minor;
    this.bugfix = bugfix;
  }

  /** The leading numbers of the text ("231.4840.12-SNAPSHOT" gives 231.4840.12); null when it starts with none. */
  public static Version parseVersion(String text) {
    java.util.regex.Matcher m = java.util.regex.Pattern.compile("^(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?").matcher(text.trim());
    if (!m.find()) return null;
    return new Version(Integer.parseInt(m.group(1)), m.group(2) == null ? 0 : Integer.parseInt(m.group(2)),
                       m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
  }

  public int compareTo(int major, int minor, int bugfix) {
    if (this.major != major) return Integer.compare(this.major, major);
    if (this.minor != minor) return Integer.compare(this.minor, minor);
    return Integer.compare(this.bugfix, bugfix);
  }

  @Override
  public int compareTo(Version other) { return compareTo(other.major, other.minor, other.bugfix); }

  @Override
  public boolean equals(Object o) { return o instanceof Version && compareTo((Version)o) == 0; }

  @Override
  public int hashCode() { return (major * 31 + minor) * 31 + bugfix; }

  public boolean isOrGreaterThan(int major) { return isOrGreaterThan(major, 0); }

  public boolean isOrGreaterThan(int major, int minor) { return compareTo(major, minor, 0) >= 0; }

  @Override
  public String toString() { return major + "." + minor + "." + bugfix; }
}
