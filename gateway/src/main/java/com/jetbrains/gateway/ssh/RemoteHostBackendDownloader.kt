/*
 * Declares two alternative download paths, one that runs SSH commands to fetch a tar.gz and one
 * that goes through a host accessor. Every default throws UnsupportedOperationException naming the
 * other path, so an implementation overrides one and callers must use that one.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.rd.util.lifetime.Lifetime

interface RemoteHostBackendDownloader {
  fun downloadTarGzOnRemote(lifetime: Lifetime,
                            remoteCommandsExecutor: SshCommandsExecutor,
                            remoteTarGzLocation: String,
                            availableSpace: Long,
                            progressIndicator: ProgressIndicator?) {
    throw UnsupportedOperationException("$this downloads through a host accessor (downloadArchiveOnRemote)")
  }

  /**
   * Two lowercase hex digits per byte, so a 32-byte digest gives a 64-character string; format
   * treats negative bytes as unsigned.
   */
  fun byteArrayToHex(a: ByteArray): String = buildString(a.size * 2) {
    for (b in a) {
      // For example, bytes 0x0a and 0xff append "0a" then "ff", giving "0aff".
      append(String.format("%02x", b))
    }
  }

  /**
   * An implementation that overrides neither this nor getDownloadHash gets this exception from
   * getDownloadHash as well.
   */
  val downloadHash: String
    get() = throw UnsupportedOperationException("$this names its download by the target OS (getDownloadHash)")

  fun getArchiveExtension(): String = throw UnsupportedOperationException("$this downloads through SSH commands (downloadTarGzOnRemote)")

  /**
   * The default ignores os, so every target gets the same name unless this is overridden.
   */
  fun getDownloadHash(os: DeployTargetOS): String = downloadHash

  suspend fun downloadArchiveOnRemote(progressIndicator: ProgressIndicator,
                                      hostAccessor: HighLevelHostAccessor,
                                      remoteArchiveLocation: ShellArgument.RemotePath,
                                      availableSpace: Long) {
    throw UnsupportedOperationException("$this downloads through SSH commands (downloadTarGzOnRemote)")
  }
}
