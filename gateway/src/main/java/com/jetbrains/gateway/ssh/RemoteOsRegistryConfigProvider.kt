/*
 * Reads a named configuration setting from a remote host. get first guesses the host OS. Linux
 * hosts read the file /etc/xdg/<config subdirectory>/<key>, while Windows and macOS hosts log a
 * warning and yield null. An unknown OS throws. A Linux read failure also yields null.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.thisLogger
import com.intellij.remoteDev.OsRegistryConfigProvider.Companion.getConfigSubDirectoryPath
import com.intellij.remoteDev.OsRegistryConfigProvider.OsRegistrySystemSetting
import com.jetbrains.gateway.ssh.DeployTargetOS.OSKind.Linux
import com.jetbrains.gateway.ssh.DeployTargetOS.OSKind.MacOs
import com.jetbrains.gateway.ssh.DeployTargetOS.OSKind.Unknown
import com.jetbrains.gateway.ssh.DeployTargetOS.OSKind.Windows
import com.jetbrains.rd.util.debug
import com.jetbrains.rd.util.getLogger
import java.io.ByteArrayOutputStream
import kotlin.text.Charsets

class RemoteOsRegistryConfigProvider(
  private val configName: String,
  private val hostAccessor: HighLevelHostAccessor
) {
  companion object {
    private val logger = getLogger<RemoteOsRegistryConfigProvider>()
  }

  suspend operator fun get(key: String): OsRegistrySystemSetting<String>? {
    val targetOs = hostAccessor.guessOs()
    logger.debug { "Detected OS is $targetOs" }
    return when (targetOs.osKind) {
      // error throws IllegalStateException instead of returning null, unlike the unsupported
      // systems.
      Unknown -> error("Unknown OS")
      Windows -> {
        thisLogger().warn("RemoteOsRegistryConfigProvider not implemented for Windows, will return null value")
        null
      }
      MacOs ->  {
        thisLogger().warn("RemoteOsRegistryConfigProvider not implemented for macOS, will return null value")
        null
      }
      Linux -> getFromXdgConfig(key)
    }
  }

  private suspend fun getFromXdgConfig(key: String): OsRegistrySystemSetting<String>? {
    val loaded = ByteArrayOutputStream()
    // For key "foo", this is "/etc/xdg/" plus the subdirectory from
    // getConfigSubDirectoryPath(configName) plus "/foo".
    val remotePath = "/etc/xdg/${getConfigSubDirectoryPath(configName)}/$key"
    logger.debug { "Remote path is $remotePath" }
    try {
      hostAccessor.fileAccessor.downloadFileToLocalStream(remotePath, loaded, null)
    }
    catch (t: Throwable) {
      logger.debug { "Failed to read remote file $remotePath: ${t.message}" }
      return null
    }
    // The whole file is decoded as UTF-8 with no trimming, so a trailing newline stays in the
    // value.
    val loadedStr = loaded.toString(Charsets.UTF_8)
    logger.debug { "Remote file content: $loadedStr" }
    // The remote path is kept with the value as its source.
    return OsRegistrySystemSetting(loadedStr, remotePath)
  }
}
