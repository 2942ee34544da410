// Stand-in for the remote-development platform's per-project part of a backend's status JSON.
package com.intellij.remoteDev.hostStatus

import kotlinx.serialization.Serializable

@Serializable
data class UnattendedHostPerProjectStatus(
  val projectName: String = "",
  val projectPath: String = "",
  val projectPathLink: String? = null,
  val dateLastOpened: Long? = null,
  val joinLink: String = "",
  val httpLink: String? = null,
  val gatewayLink: String? = null,
  val backgroundTasksRunning: Boolean = false,
)
