// Stand-in for the station's recent-projects protocol: what the station daemon tells its clients (JSON over a websocket).
package com.intellij.station.comms.common.recents

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RecentProjectsResponse {
  /** A recent project of an IDE; [providerId] is the IDE that keeps it. */
  @Serializable
  data class RecentProject(val id: String, val name: String, val path: String, val providerId: String? = null,
                           val actions: List<Action> = emptyList())

  /** Something the daemon can do with a project (remove it from the list, open it elsewhere, ...). */
  @Serializable
  data class Action(val id: String, val text: String)

  @Serializable
  @SerialName("recentProjects")
  data class RecentProjects(val projects: List<RecentProject>) : RecentProjectsResponse()

  @Serializable
  @SerialName("openProjectInProgress")
  data class OpenProjectInProgress(val id: String) : RecentProjectsResponse()

  @Serializable
  @SerialName("openProjectError")
  data class OpenProjectError(val id: String, val message: String?, val logMessage: String, val actions: List<Action>) : RecentProjectsResponse()

  @Serializable
  @SerialName("openProjectSucceeded")
  data class OpenProjectSucceeded(val id: String) : RecentProjectsResponse()
}
