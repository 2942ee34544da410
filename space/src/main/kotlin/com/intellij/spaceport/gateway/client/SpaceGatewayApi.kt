package com.intellij.spaceport.gateway.client

import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace

/**
 * The service's API as the connector uses it, for the signed-in [space].
 */
interface SpaceGatewayApi {
  val space: Workspace

  /**
   * Each call reads the environment afresh from the service.
   */
  suspend fun rdWorkspace(id: String): RdWorkspace

  /**
   * Fails while the environment has no IDE backend to connect to.
   */
  suspend fun rdGatewayConnectionInfo(id: String): RdGatewayConnectionInfo

  /**
   * Returns no result; a call the service refuses throws.
   */
  suspend fun activateWorkspace(id: String)
}
