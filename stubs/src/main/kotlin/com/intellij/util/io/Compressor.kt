// Stand-in for the IDE platform's Compressor: writes a zip archive (java.util.zip).
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

abstract class Compressor : Closeable {
  /** Adds a file's bytes under the entry name. */
  abstract fun addFile(entryName: String, content: InputStream)

  fun addFile(entryName: String, file: File) = file.inputStream().use { addFile(entryName, it) }

  /** Adds the files of a directory under the prefix ("" for the archive's root). */
  fun addDirectory(prefix: String, directory: File) {
    val root = directory.toPath()
    Files.walk(root).use { paths ->
      paths.filter { Files.isRegularFile(it) }.forEach { file ->
        val relative = root.relativize(file).joinToString("/")
        addFile(if (prefix.isEmpty()) relative else "$prefix/$relative", file.toFile())
      }
    }
  }

  fun addDirectory(directory: File) = addDirectory("", directory)

  class Zip(file: Path) : Compressor() {
    constructor(file: File) : this(file.toPath())

    private val out = ZipOutputStream(Files.newOutputStream(file))

    override fun addFile(entryName: String, content: InputStream) {
      out.putNextEntry(ZipEntry(entryName))
      content.copyTo(out)
      out.closeEntry()
    }

    override fun close() = out.close()
  }
}
