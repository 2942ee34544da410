// Stand-in for the IDE platform's Compressor: writes a zip archive (java.util.zip) or a tar archive (ustar).
package com.intellij.util.io

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream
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

  /** A ustar archive: a name longer than 100 characters is split at a slash into the header's prefix. */
  class Tar(out: OutputStream) : Compressor() {
    constructor(file: Path) : this(Files.newOutputStream(file))

    private val out = out.buffered()

    override fun addFile(entryName: String, content: InputStream) = addEntry(entryName, content.readAllBytes(), "644", '0')

    /** An entry of the type ('0' a file, '5' a directory) with the octal mode. */
    fun addEntry(entryName: String, data: ByteArray, mode: String, type: Char) {
      val header = ByteArray(512)
      fun put(offset: Int, text: String) = text.toByteArray().copyInto(header, offset)
      fun octal(offset: Int, length: Int, value: Long) = put(offset, value.toString(8).padStart(length - 1, '0'))
      val split = if (entryName.length > 100) entryName.lastIndexOf('/', 155) else -1
      put(0, entryName.substring(split + 1))
      if (split > 0) put(345, entryName.substring(0, split))
      put(100, "0000$mode")
      octal(108, 8, 0)
      octal(116, 8, 0)
      octal(124, 12, data.size.toLong())
      octal(136, 12, System.currentTimeMillis() / 1000)
      "        ".toByteArray().copyInto(header, 148)
      header[156] = type.code.toByte()
      put(257, "ustar")
      put(263, "00")
      octal(148, 7, header.sumOf { it.toLong() and 0xff })
      out.write(header)
      out.write(data)
      out.write(ByteArray((512 - data.size % 512) % 512))
    }

    override fun close() {
      out.write(ByteArray(1024))
      out.close()
    }
  }
}
