package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.intellij.remoteDev.util.ProductInfo

/**
 * An IDE installed on a host with the statuses of the projects it opened.
 */
data class InstalledIdeWithProjects(
  val idePath: String,
  val linkPath: String,
  val productInfo: ProductInfo,
  val projects: List<UnattendedHostStatus>,
) {
  /**
   * Same value as idePath, not linkPath; no backing field.
   */
  val pathToIde: String
    get() = idePath
}
