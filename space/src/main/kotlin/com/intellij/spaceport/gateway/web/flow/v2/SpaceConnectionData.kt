package com.intellij.spaceport.gateway.web.flow.v2

import circlet.rd.api.RdWorkspaceState
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext

/**
 * The dev environment a connection flow connects to, and what the flow shows of it.
 * [ideBuild] is the build of its IDE (the thin client's build); [estimateTimeToOpen] is how long
 * opening it usually takes, in seconds, when known.
 */
class SpaceConnectionData(
  val workspaceId: String,
  val workspaceState: RdWorkspaceState,
  val workspaceNumber: Int,
  val projectKey: String,
  val projectName: String,
  val server: String,
  val ideBuild: String,
  val ideTypeId: String,
  val repositoryName: String,
  val estimateTimeToOpen: Long?,
  val context: AbstractSpaceGatewayContext,
  val warmupId: String?
) {
  /**
   * The environment's page on the service.
   */
  val workspaceLink: String
    get() = "${server.trimEnd('/')}/p/${projectKey.lowercase()}/environments/$workspaceNumber"
}
