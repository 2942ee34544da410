package com.jetbrains.gateway.actions

import java.nio.file.FileVisitResult
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.StandardCopyOption
import java.nio.file.attribute.BasicFileAttributes

/**
 * Copies the tree under [source] to [destination]: folders are made, files copied with their attributes,
 * and symbolic links made again as links (not followed).
 */
internal class ToolboxDiscoveryCopyPreservingSymlinksClosure(
  private val source: Path,
  private val destination: Path,
) : SimpleFileVisitor<Path>() {
  /**
   * Resolved as a string, so the destination may lie on another file system than the source.
   */
  private fun target(path: Path): Path = destination.resolve(source.relativize(path).toString())

  override fun preVisitDirectory(dir: Path, attrs: BasicFileAttributes): FileVisitResult {
    if (Files.isSymbolicLink(dir)) {
      Files.createSymbolicLink(target(dir), Files.readSymbolicLink(dir))
      // A linked folder is made again as a link; its content is not copied.
      return FileVisitResult.SKIP_SUBTREE
    }
    Files.createDirectories(target(dir))
    return FileVisitResult.CONTINUE
  }

  override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
    if (Files.isSymbolicLink(file)) {
      Files.createSymbolicLink(target(file), Files.readSymbolicLink(file))
    }
    else {
      // Existing files at the destination are overwritten.
      Files.copy(file, target(file), StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING, LinkOption.NOFOLLOW_LINKS)
    }
    return FileVisitResult.CONTINUE
  }
}
