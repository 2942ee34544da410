// Stand-in for the IDE platform's VirtualFile: a file of the file system as the platform sees it.
package com.intellij.openapi.vfs

abstract class VirtualFile {
  abstract fun getPath(): String

  /** The file's last path element. */
  open fun getName(): String = getPath().trimEnd('/').substringAfterLast('/')

  open fun isDirectory(): Boolean = java.nio.file.Files.isDirectory(java.nio.file.Path.of(getPath()))

  override fun toString(): String = getPath()
}
