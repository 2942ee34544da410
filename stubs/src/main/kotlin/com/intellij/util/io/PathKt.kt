// Stand-in for the IDE platform's java.nio.file.Path helpers.
@file:JvmName("PathKt")
package com.intellij.util.io

import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Path

/** Opens the file for writing, creating its folder first. */
fun Path.outputStream(): OutputStream {
  parent?.let { Files.createDirectories(it) }
  return Files.newOutputStream(this)
}
