// Stand-in for the IDE platform's PathsList: an ordered class path.
package com.intellij.util

import java.io.File

class PathsList {
  private val paths = ArrayList<String>()

  fun add(path: String) {
    if (path !in paths) paths.add(path)
  }

  fun add(file: File) = add(file.path)

  val pathList: List<String> get() = paths.toList()

  val pathsString: String get() = paths.joinToString(File.pathSeparator)
}
