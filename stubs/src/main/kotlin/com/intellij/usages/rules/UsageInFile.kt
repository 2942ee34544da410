// Stand-in for the IDE platform's UsageInFile: a usage in a file.
package com.intellij.usages.rules

import com.intellij.openapi.vfs.VirtualFile
import com.intellij.usages.Usage

interface UsageInFile : Usage {
  fun getFile(): VirtualFile?
}
