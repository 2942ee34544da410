// Stand-in for the IDE platform's FileType: a kind of file, by its name.
package com.intellij.openapi.fileTypes

interface FileType {
  fun getName(): String
}
