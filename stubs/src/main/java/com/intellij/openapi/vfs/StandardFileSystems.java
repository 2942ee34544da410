// Stand-in for the IDE platform's StandardFileSystems: the protocols of the built-in file systems.
package com.intellij.openapi.vfs;

public final class StandardFileSystems {
  public static final String FILE_PROTOCOL = "file";
  public static final String JAR_PROTOCOL = "jar";
}
