@file:JvmName("BackendArchives")
package com.jetbrains.gateway.ssh

import java.security.MessageDigest

private val archiveExtensions = listOf(".tar.gz", ".tgz", ".zip", ".tar", ".sit")

/** The archive extension of a backend archive's file name or link, e.g. ".tar.gz" for "ideaIU-252.1.tar.gz". */
fun getArchiveExtension(fileName: String): String =
  archiveExtensions.firstOrNull { fileName.endsWith(it, ignoreCase = true) } ?: ".tar.gz"

/**
 * The folder name of a deployed backend: a hash prefix of [digest] and the target [os], then the
 * archive's name without its extension, e.g. "0a1b2c3d4e5f6_ideaIU-252.1".
 */
fun combineHumanReadableHash(os: DeployTargetOS, name: String, digest: ByteArray): String {
  val combined = MessageDigest.getInstance("SHA-256").apply {
    update(digest)
    // OS kind and arch are hashed in, so one archive gives a different folder per target.
    update("${os.osKind}-${os.osArch}".toByteArray())
  }.digest()
  val hex = combined.joinToString("") { "%02x".format(it) }
  // 13 hex digits keep 52 bits of the SHA-256; a name with no known extension is kept whole.
  return hex.substring(0, 13) + "_" + name.removeSuffix(getArchiveExtension(name))
}
