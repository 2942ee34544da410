// Stand-in for the IDE platform's environment path: a path string of an environment.
package com.intellij.platform.eel

class EelPath(val descriptor: EelDescriptor, private val path: String) {
  override fun toString(): String = path
}
