package com.intellij.spaceport.gateway.client

import circlet.workspaces.Workspace

/**
 * The service's API as the connector uses it, for the signed-in [space].
 */
interface SpaceGatewayApi {
  val space: Workspace
}
