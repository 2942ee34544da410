package com.intellij.spaceport.gateway.rd

import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property

/**
 * What the connector's signed-in screen shows around its content: the title, the signed-in user and server, and a
 * button in the header.
 */
interface SpaceGatewayRdContentComponentVm : Lifetimed {
  /**
   * Shown as the screen's title.
   */
  val contentName: String

  /** The header button; null shows none. */
  val additionalHeaderAction: Property<HeaderAction?>

  /** Until true, a loading indicator stands in place of the content. */
  val isLoaded: Property<Boolean>

  val serverUrl: String

  val user: TD_MemberProfile

  /**
   * name is the button's text; action runs when it is clicked.
   */
  data class HeaderAction(val name: String, val action: () -> Unit)
}
