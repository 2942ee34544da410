// Stand-in for the IDE platform's VirtualFileSystem: a file system named by its URL protocol.
package com.intellij.openapi.vfs;

public abstract class VirtualFileSystem {
  public abstract String getProtocol();
}
