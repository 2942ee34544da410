package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.util.NlsSafe

/**
 * Recent projects grouped by user and host of one connection, or by the config of one connection.
 */
class RecentConnectionModel<out TConfig>(
  @NlsSafe val username: String,
  @NlsSafe val host: String,
  val projects: List<RecentProjectModel>,
  val config: TConfig,
) {
  constructor(config: TConfig, projects: List<RecentProjectModel>) : this("", "", projects, config)
}
