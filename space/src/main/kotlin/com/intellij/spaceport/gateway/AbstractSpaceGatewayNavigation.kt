package com.intellij.spaceport.gateway

/**
 * Moves between the connector's screens in the welcome frame.
 */
interface AbstractSpaceGatewayNavigation {
  /**
   * This returns to the connector's first screen in the welcome frame.
   */
  fun showMainGatewayConnectorScreen()
}
