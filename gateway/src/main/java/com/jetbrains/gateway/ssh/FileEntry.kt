/*
 * Serializable record of a path and whether it names a directory.
 */
package com.jetbrains.gateway.ssh

import kotlinx.serialization.Serializable

@Serializable
data class FileEntry(
  val path: String,
  val isDir: Boolean,
)
