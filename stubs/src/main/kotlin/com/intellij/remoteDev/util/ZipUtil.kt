// Stand-in for the remote-development platform's zip helper: copies a zip's entries into another archive.
package com.intellij.remoteDev.util

import com.intellij.util.io.Compressor
import java.nio.file.Path
import java.util.zip.ZipFile

/** Adds every file entry of the zip under the prefix. */
fun Compressor.addAllFromZip(zip: Path, prefix: String) {
  ZipFile(zip.toFile()).use { file ->
    for (entry in file.entries()) {
      if (entry.isDirectory) continue
      file.getInputStream(entry).use { addFile("$prefix/${entry.name}", it) }
    }
  }
}
