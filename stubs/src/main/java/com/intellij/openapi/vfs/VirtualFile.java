// Stand-in for the IDE platform's VirtualFile: a file of the file system as the platform sees it.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;

import java.nio.file.Files;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public abstract String getPath();

  /** The file system the file is in; the local one unless a file says otherwise. */
  public VirtualFileSystem getFileSystem() { return LocalFileSystem.getInstance(); }

  public String getUrl() { return getFileSystem().getProtocol() + "://" + getPath(); }

  /** The file's last path element. */
  public String getName() {
    String path = getPath();
    while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The name as shown to the user. */
  public String getPresentableName() { return getName(); }

  /** Whether the file still exists. */
  public boolean isValid() { return Files.exists(toNioPath()); }

  public boolean isDirectory() { return Files.isDirectory(Path.of(getPath())); }

  /** The file's path on this machine. */
  public Path toNioPath() { return Path.of(getPath()); }

  /** Makes an empty file of that name in this folder. */
  public VirtualFile createChildData(Object requestor, String name) throws java.io.IOException {
    Path child = Files.createFile(toNioPath().resolve(name));
    return LocalFileSystem.getInstance().findFileByNioFile(child);
  }

  /** The folder that holds the file, or null for a root. */
  public VirtualFile getParent() {
    Path parent = toNioPath().getParent();
    return parent == null ? null : LocalFileSystem.getInstance().findFileByNioFile(parent);
  }

  @Override
  public String toString() { return getPath(); }
}
