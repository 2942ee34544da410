package com.jetbrains.gateway.ssh.util

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

/**
 * A host's recent projects in one answer: their last statuses (newest first), the backend processes
 * alive and the IDEs installed.
 */
data class RecentProjectsData(
  val statuses: List<UnattendedHostStatus>,
  val alivePids: List<Long>,
  val installedIdes: List<InstalledIdeInfo>,
)
