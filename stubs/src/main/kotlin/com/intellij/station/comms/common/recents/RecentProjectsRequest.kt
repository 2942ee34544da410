// Stand-in for the station's recent-projects protocol: what a client asks the station daemon (JSON over a websocket).
package com.intellij.station.comms.common.recents

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class RecentProjectsRequest {
  @Serializable
  @SerialName("openProject")
  data class OpenProject(val id: String) : RecentProjectsRequest()

  @Serializable
  @SerialName("invokeAction")
  data class InvokeAction(val id: String, val actionId: String) : RecentProjectsRequest()

  @Serializable
  @SerialName("removeProjects")
  data class RemoveProjects(val ids: Set<String>) : RecentProjectsRequest()
}
