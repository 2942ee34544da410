package com.intellij.spaceport.gateway

import com.intellij.idea.Main
import stubs.space.SpaceServiceStandIn

/**
 * Starts the launcher's host and points the connector's login at [service].
 */
internal fun startConnectorOn(service: SpaceServiceStandIn) {
  Main.start()
  // The connector's login reads the server URL and client credentials from these properties.
  System.setProperty("gateway.codecanvas.connector.default.url", service.url)
  System.setProperty("gateway.codecanvas.oauth.client.id", service.clientId)
  System.setProperty("gateway.codecanvas.oauth.client.secret", service.clientSecret)
}
