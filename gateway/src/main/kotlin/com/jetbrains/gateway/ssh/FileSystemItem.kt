package com.jetbrains.gateway.ssh

/**
 * What a remote path is looked up or created as.
 */
enum class FileSystemItem {
  /**
   * Either a directory or a file will do.
   */
  Any,
  Directory,
  File,
}
