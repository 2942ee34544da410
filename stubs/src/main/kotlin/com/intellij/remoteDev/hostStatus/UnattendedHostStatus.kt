// Stand-in for the remote-development platform's UnattendedHostStatus: the status JSON that an IDE
// backend's `remote-dev-server.sh status` prints.
package com.intellij.remoteDev.hostStatus

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UnattendedHostStatus(
  val appPid: Long = -1,
  val appVersion: String = "",
  val runtimeVersion: String = "",
  val unattendedMode: Boolean = false,
  val backendUnresponsive: Boolean = false,
  val modalDialogIsOpened: Boolean = false,
  val idePath: String = "",
  val joinLink: String? = null,
  val projects: List<UnattendedHostPerProjectStatus>? = null,
) {
  companion object {
    private val json = Json { ignoreUnknownKeys = true }

    fun fromJson(text: String): UnattendedHostStatus = json.decodeFromString(serializer(), text)
  }
}
