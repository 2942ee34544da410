package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.util.NlsSafe

/**
 * Recent projects grouped by user and host of one connection.
 */
class RecentConnectionModel(
  @NlsSafe val username: String,
  @NlsSafe val host: String,
  val projects: List<RecentProjectModel>
)
