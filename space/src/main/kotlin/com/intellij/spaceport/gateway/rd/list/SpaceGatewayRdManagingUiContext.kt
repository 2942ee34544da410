package com.intellij.spaceport.gateway.rd.list

import java.awt.Component

/**
 * Where the dev environment screens show a screen of their own (such as the new environment form) in place of the
 * connector's content.
 */
class SpaceGatewayRdManagingUiContext(private val setContentCallback: (Component) -> Unit) {
  /**
   * Replaces whatever the connector shows; the callback decides how.
   */
  fun showCustomComponent(component: Component) = setContentCallback(component)
}
