// Stand-in for the IDE platform's in-memory file: a file that exists only in memory, under a name.
package com.intellij.testFramework

import com.intellij.openapi.vfs.VirtualFile

open class LightVirtualFile(private val name: String = "") : VirtualFile() {
  override fun getPath(): String = name
}
