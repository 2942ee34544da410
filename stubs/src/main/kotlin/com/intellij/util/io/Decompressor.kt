// Stand-in for the IDE platform's Decompressor: unpacks a (gzipped) tar archive.
package com.intellij.util.io

import java.io.BufferedInputStream
import java.io.File
import java.io.InputStream
import java.nio.file.Files
import java.nio.file.Path
import java.util.zip.GZIPInputStream

abstract class Decompressor {
  abstract fun extract(outputDir: Path)

  fun extract(outputDir: File) = extract(outputDir.toPath())

  class Tar(private val file: Path) : Decompressor() {
    constructor(file: File) : this(file.toPath())

    override fun extract(outputDir: Path) {
      BufferedInputStream(Files.newInputStream(file)).use { raw ->
        raw.mark(2)
        val gzipped = raw.read() == 0x1f && raw.read() == 0x8b
        raw.reset()
        val input: InputStream = if (gzipped) GZIPInputStream(raw) else raw
        val header = ByteArray(512)
        var longName: String? = null
        while (input.readNBytes(header, 0, 512) == 512 && header.any { it != 0.toByte() }) {
          val name = longName ?: (field(header, 345, 155).let { if (it.isEmpty()) "" else "$it/" } + field(header, 0, 100))
          longName = null
          val size = field(header, 124, 12).trim().ifEmpty { "0" }.toLong(8)
          val content = input.readNBytes(size.toInt())
          input.skipNBytes((512 - size % 512) % 512)
          val target = outputDir.resolve(name.removePrefix("./")).normalize()
          require(target.startsWith(outputDir.normalize())) { "Entry outside the output folder: $name" }
          when (header[156].toInt().toChar()) {
            'L' -> longName = String(content).trimEnd('\u0000')
            '5' -> Files.createDirectories(target)
            '0', '\u0000' -> {
              Files.createDirectories(target.parent)
              Files.write(target, content)
            }
          }
        }
      }
    }

    private fun field(header: ByteArray, offset: Int, length: Int): String =
      String(header, offset, length, Charsets.UTF_8).substringBefore('\u0000')
  }
}
