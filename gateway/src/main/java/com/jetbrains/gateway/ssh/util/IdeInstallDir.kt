/*
 * Records a remote IDE install directory, marks whether it is the host's default distribution
 * directory, and round-trips it through the shared JSON format. Instances come only from the
 * companion factories, which query the host accessor for the default directory on each call.
 */
package com.jetbrains.gateway.ssh.util

import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.deploy.ShellArgument
import com.jetbrains.gateway.ssh.jsonFormat
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

@Serializable
class IdeInstallDir private constructor(val path: String, val isDefault: Boolean = true) {

  fun toJson(): String {
    return jsonFormat.encodeToString(this)
  }

  override fun toString(): String {
    return "InstallDir(${path})" + if (isDefault) "(default)" else ""
  }

  companion object {
    suspend fun getDefaultPath(hostAccessor: HighLevelHostAccessor): ShellArgument.RemotePath {
      return hostAccessor.getDefaultDistDir()
    }

    suspend fun isDefaultPath(installPath: ShellArgument.RemotePath, hostAccessor: HighLevelHostAccessor): Boolean {
      val defaultPath = getDefaultPath(hostAccessor)
      return installPath == defaultPath
    }

    suspend fun getDefault(hostAccessor: HighLevelHostAccessor): IdeInstallDir {
      return IdeInstallDir(getDefaultPath(hostAccessor).rawValue)
    }

    suspend fun create(installPath: ShellArgument.RemotePath, hostAccessor: HighLevelHostAccessor): IdeInstallDir {
      // When the path matches the default, a second host query supplies the stored path. Otherwise
      // the given raw value is kept with isDefault false.
      return if (!isDefaultPath(installPath, hostAccessor)) {
        IdeInstallDir(installPath.rawValue, false)
      } else {
        getDefault(hostAccessor)
      }
    }

    fun fromJson(json: String): IdeInstallDir {
      return jsonFormat.decodeFromString(json)
    }
  }
}
