// Stand-in for the remote-development platform's system-wide settings of a program (read from files
// under /etc/xdg/JetBrains/<config name> on Linux).
package com.intellij.remoteDev

class OsRegistryConfigProvider(private val configName: String) {
  class OsRegistrySystemSetting<T>(val value: T, val osOriginLocation: String)

  companion object {
    fun getConfigSubDirectoryPath(configName: String): String = "JetBrains/$configName"
  }
}
