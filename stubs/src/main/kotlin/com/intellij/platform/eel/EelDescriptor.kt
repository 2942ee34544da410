// Stand-in for the IDE platform's environment (eel) descriptors: where a path or project lives.
package com.intellij.platform.eel

interface EelDescriptor {
  /** Maps a path of this environment to the path on this machine where the stand-in keeps it. */
  fun toLocalPath(path: String): java.nio.file.Path = java.nio.file.Path.of(path)
}
