// Stand-in for the IDE platform's DigestUtil: hex digests over java.security.MessageDigest.
package com.intellij.util.io

import java.security.MessageDigest

object DigestUtil {
  @JvmStatic
  fun sha256Hex(data: ByteArray): String = MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }

  @JvmStatic
  fun updateContentHash(digest: MessageDigest, file: java.nio.file.Path) {
    java.nio.file.Files.newInputStream(file).use { input ->
      val buffer = ByteArray(64 * 1024)
      while (true) {
        val read = input.read(buffer)
        if (read < 0) break
        digest.update(buffer, 0, read)
      }
    }
  }
}
