package com.intellij.spaceport.gateway.spaceport

import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.AbstractSpaceGatewayConnectionService

/**
 * The connection to the service for its dev environments.
 */
object SpaceportGatewayConnectionService : AbstractSpaceGatewayConnectionService() {
  /**
   * Uses the same workspace component as SpaceportGatewayContext, so both share one login state.
   */
  override fun workspaceComponent(): AbstractSpaceWorkspaceComponent = SpaceportWorkspaceComponent
}
