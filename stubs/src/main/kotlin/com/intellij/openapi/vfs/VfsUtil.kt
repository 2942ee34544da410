// Stand-in for the IDE platform's virtual file helpers.
package com.intellij.openapi.vfs

import java.nio.file.Path

object VfsUtil {
  /** The file at [path], or null when there is none; [refreshIfNeeded] is moot: the stand-in reads the disk. */
  @JvmStatic
  fun findFile(path: Path, refreshIfNeeded: Boolean): VirtualFile? = LocalFileSystem.getInstance().findFileByNioFile(path)

  @JvmStatic
  fun findFileByIoFile(file: java.io.File, refreshIfNeeded: Boolean): VirtualFile? = findFile(file.toPath(), refreshIfNeeded)
}
