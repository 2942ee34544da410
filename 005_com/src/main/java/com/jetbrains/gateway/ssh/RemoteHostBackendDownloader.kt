package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.rd.util.lifetime.Lifetime

interface RemoteHostBackendDownloader {
  fun downloadTarGzOnRemote(lifetime: Lifetime,
                            remoteCommandsExecutor: SshCommandsExecutor,
                            remoteTarGzLocation: String,
                            availableSpace: Long,
                            progressIndicator: ProgressIndicator?)

  /**
   * Two lowercase hex digits per byte, so a 32-byte digest gives a 64-character string; format
   * treats negative bytes as unsigned.
   */
  fun byteArrayToHex(a: ByteArray): String = buildString(a.size * 2) {
    for (b in a) {
      append(String.format("%02x", b))
    }
  }

  val downloadHash: String
}
