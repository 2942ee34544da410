// Stand-in for the IDE platform's project icon file data: the bytes of an icon file (SVG or raster image).
package com.intellij.ide

import java.io.IOException
import java.nio.file.Files
import java.nio.file.Path

class ImageIconData(val path: Path, override val iconSize: Int) : IconData {
  val data: ByteArray
    @Throws(IOException::class)
    get() = Files.readAllBytes(path)
}

/** Whether the icon file is an SVG image. */
fun isSvg(data: ImageIconData): Boolean = data.path.toString().endsWith(".svg", ignoreCase = true)
