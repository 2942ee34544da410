package com.intellij.spaceport.gateway.ui

import com.intellij.openapi.application.ApplicationManager
import com.intellij.spaceport.gateway.AbstractSpaceGatewayContext
import com.intellij.spaceport.settings.SpaceLoginState
import com.intellij.spaceport.ui.panel.SpaceComponentWrapper
import com.jetbrains.gateway.welcomeScreen.WELCOME_SCREEN_SELECT_TAB_TOPIC
import com.jetbrains.gateway.welcomeScreen.WelcomeScreenTabSelectionListener
import java.awt.Component
import javax.swing.JComponent
import libraries.coroutines.extra.Lifetime
import runtime.reactive.view

/**
 * The connector's tab among the recent connections of the welcome screen: the dev environment list while signed in,
 * otherwise an invitation to log in that opens the connector.
 */
abstract class AbstractSpaceGatewayWelcomeScreenTab(private val setContentCallback: (Component) -> Unit) : AbstractSpaceGatewayContext {
  /** The id that selects this tab on the welcome screen. */
  abstract val id: String

  /** The connector's own context, which the screens opened from this tab are made with (they tell connectors apart by it). */
  protected abstract val context: AbstractSpaceGatewayContext

  /** The tab's content for [lifetime]; it follows the login state. */
  fun createRecentsView(lifetime: Lifetime): JComponent {
    val wrapper = SpaceComponentWrapper()
    // Rebuilt on each login state change; each content lives for stateLifetime, which ends at the
    // next change.
    workspaceComponent().loginState.view(lifetime) { stateLifetime, state ->
      wrapper.setContent(when (state) {
        is SpaceLoginState.Connected -> SpaceGatewayLoggedComponentFactory(context).create(stateLifetime, state.workspace, setContentCallback)
        else -> SpaceGatewayWelcomeScreenTabEmptyComponent(this) {
          // The connector view lives for the whole tab lifetime, not the state's, so it survives
          // the login state changes made while signing in.
          setContentCallback(SpaceGatewayConnectorView(lifetime, context).component)
        }
      })
    }
    return wrapper
  }

  companion object {
    /** Selects the tab [id] of the welcome screen. */
    fun openSpaceTab(id: String) {
      // syncPublisher delivers to the subscribers on this thread before returning.
      ApplicationManager.getApplication().messageBus.syncPublisher(WELCOME_SCREEN_SELECT_TAB_TOPIC).selectRecentConnectionsTab(id)
    }
  }
}
