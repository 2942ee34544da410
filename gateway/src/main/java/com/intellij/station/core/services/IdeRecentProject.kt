package com.intellij.station.core.services

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.station.comms.common.recents.RecentProjectsResponse
import javax.swing.Icon

/**
 * Recent project item
 */
class IdeRecentProject(
  val record: RecentProjectsResponse.RecentProject,
  val projectIcon: Lazy<Icon>?,
  val providerIcon: Lazy<Icon>?,
  val actions: List<AnAction>,
)
