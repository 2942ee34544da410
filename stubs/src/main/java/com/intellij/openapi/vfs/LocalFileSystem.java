// Stand-in for the IDE platform's local file system: virtual files are the files of this machine.
package com.intellij.openapi.vfs;

import java.nio.file.Files;
import java.nio.file.Path;

public class LocalFileSystem extends VirtualFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() { return INSTANCE; }

  @Override
  public String getProtocol() { return StandardFileSystems.FILE_PROTOCOL; }

  /** The file at that path, or null when there is none. */
  public VirtualFile findFileByNioFile(Path path) {
    if (!Files.exists(path)) return null;
    String absolute = path.toAbsolutePath().normalize().toString();
    // A new object each call, equal by path; the platform reuses one cached instance.
    return new VirtualFile() {
      @Override
      public String getPath() { return absolute; }

      @Override
      public boolean equals(Object o) { return o instanceof VirtualFile && ((VirtualFile)o).getPath().equals(absolute); }

      @Override
      public int hashCode() { return absolute.hashCode(); }
    };
  }

  public VirtualFile refreshAndFindFileByNioFile(Path path) { return findFileByNioFile(path); }

  public VirtualFile refreshAndFindFileByIoFile(java.io.File file) { return findFileByNioFile(file.toPath()); }
}
