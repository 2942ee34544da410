/*
 * Serializable bundle of raw status lines, live process IDs and installed IdeInfo entries.
 */
package com.jetbrains.gateway.ssh.util

import kotlinx.serialization.Serializable

@Serializable
data class RawRecentProjectsData(
  val rawStatuses: List<String>,
  val alivePids: List<Long>,
  val installedIdes: List<IdeInfo>
)
