// Stand-in for the IDE platform's VirtualFile: a file of this machine's file system.
package com.intellij.openapi.vfs

import java.nio.file.Files

open class VirtualFile(val nioPath: java.nio.file.Path) {
  open val path: String get() = nioPath.toString().replace('\\', '/')
  open val name: String get() = nioPath.fileName?.toString() ?: path
  open val isDirectory: Boolean get() = Files.isDirectory(nioPath)
  override fun toString(): String = path
}
