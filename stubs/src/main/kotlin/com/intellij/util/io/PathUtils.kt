// Stand-in for the IDE platform's java.nio.file.Path helpers.
@file:JvmName("PathKt")
package com.intellij.util.io

import java.nio.file.Files
import java.nio.file.Path

fun Path.readText(): String = Files.readString(this)

/** Opens the file for writing, creating its folder first. */
fun Path.outputStream(): java.io.OutputStream {
  parent?.let { Files.createDirectories(it) }
  return Files.newOutputStream(this)
}

/** Deletes the file or the folder with everything in it; a missing path is no error. */
fun Path.delete() {
  if (Files.isDirectory(this, java.nio.file.LinkOption.NOFOLLOW_LINKS)) Files.list(this).use { children -> children.forEach { it.delete() } }
  Files.deleteIfExists(this)
}

fun Path.createDirectories(): Path = Files.createDirectories(this)

fun Path.write(data: ByteArray): Path {
  parent?.let { Files.createDirectories(it) }
  return Files.write(this, data)
}
