package com.intellij.spaceport.gateway.ui

import com.intellij.openapi.util.registry.Registry
import com.intellij.spaceport.gateway.SpaceportGatewayIcons
import com.intellij.ui.components.JBLabel
import javax.swing.JComponent

/** Where the user follows the link to explore the service from. */
enum class SpaceGatewayExplorePlace {
  /**
   * The lowercased name goes into the link, as from=gateway_login or from=gateway_main_space.
   * Renaming a constant changes the link.
   */
  LOGIN,
  MAIN_SPACE
}

/**
 * The service's page to explore it, marked with the place of the link.
 */
fun getExploreUrl(place: SpaceGatewayExplorePlace): String =
  Registry.stringValue("gateway.codecanvas.connector.default.url") + "?from=gateway_" + place.name.lowercase()

/** The banner shown under the login form. */
fun bigPromoBanner(): JComponent = JBLabel(SpaceportGatewayIcons.Icons.Main_64)
