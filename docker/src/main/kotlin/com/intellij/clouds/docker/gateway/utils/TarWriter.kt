package com.intellij.clouds.docker.gateway.utils

import com.intellij.util.io.Compressor
import java.io.ByteArrayInputStream
import java.nio.file.Files
import java.nio.file.Path

/** Entries of one tar archive: archives of a container's folders, files and folders of this machine. */
class TarWriter internal constructor(private val tar: Compressor.Tar) {
  fun addEntry(bytes: ByteArray, name: String) = tar.addFile(name, ByteArrayInputStream(bytes))
}

/** Adds a file, or a folder with all its files, under [name]. */
fun TarWriter.addEntry(path: Path, name: String) {
  if (Files.isDirectory(path)) {
    // Only regular files become entries, so empty folders are left out. Names use "/" on every OS:
    // folder a with a/b/c.txt, added as "x", gives "x/b/c.txt".
    Files.walk(path).use { paths ->
      paths.filter { Files.isRegularFile(it) }.forEach { addEntry(Files.readAllBytes(it), name + "/" + path.relativize(it).joinToString("/")) }
    }
  }
  else {
    // The whole file is read into memory.
    addEntry(Files.readAllBytes(path), name)
  }
}

/** Writes the tar archive at [path] with the entries that [block] adds. */
suspend fun writeToTar(path: Path, block: suspend TarWriter.() -> Unit) {
  // The archive is closed after block, even when block throws.
  Compressor.Tar(path).use { TarWriter(it).block() }
}
