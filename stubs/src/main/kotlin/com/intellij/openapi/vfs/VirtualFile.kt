// Stand-in for the IDE platform's VirtualFile: a file of the file system as the platform sees it.
package com.intellij.openapi.vfs

abstract class VirtualFile {
  abstract fun getPath(): String
}
