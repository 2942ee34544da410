// Stand-in for the IDE platform's VirtualFile: a file of the file system as the platform sees it.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public abstract class VirtualFile {
  public abstract String getPath();

  /** The file's last path element. */
  public String getName() {
    String path = getPath();
    while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  public boolean isDirectory() { return Files.isDirectory(Path.of(getPath())); }

  @Override
  public String toString() { return getPath(); }
}
