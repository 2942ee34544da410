/*
 * Splits an absolute remote path into its parent directory and file name, after turning
 * backslashes into slashes; JvmName fixes the class name that Java sees.
 */
@file:JvmName("RemoteHostBackendDownloaderKt")

package com.jetbrains.gateway.ssh

private const val TarGzMultiplier = 4

fun splitToParentAndFilename(remoteTarGzPath: String): Pair<String, String> {
  val processedPath: String = remoteTarGzPath.replace('\\', '/')
  check(processedPath.startsWith("/")) { "path should start with '/'. path: '$remoteTarGzPath'" }
  val idx = processedPath.lastIndexOf('/')
  // Rejects a path ending in a slash, such as "/opt/", because no file name follows it.
  if (idx == -1 || idx == processedPath.length - 1) {
    error("Failed to get parent dir for path: '$remoteTarGzPath'")
  }
  // A file directly under the root, such as "/a.tar.gz", has idx 0, so its parent becomes "/"
  // rather than an empty string.
  val parent = if (idx == 0) "/" else processedPath.substring(0, idx)
  val filename: String = processedPath.substring(idx + 1)
  return parent to filename
}
