/*
 * Turns the workspace component's login state into an observable connection status flow, and
 * builds a gateway API client whenever the state becomes Connected. Subclasses supply the
 * workspace component. It is called from the init block, so an implementation must not depend on
 * subclass properties, which are not yet initialized then. Sign-in and sign-out go to that
 * component, and each login is counted: true for automatic sign-in and false for manual sign-in.
 */
package com.intellij.spaceport.gateway

import circlet.workspaces.Workspace
import com.intellij.spaceport.components.AbstractSpaceWorkspaceComponent
import com.intellij.spaceport.gateway.auth.SpaceGatewayTokenProvider
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.client.SpaceGatewayApiImpl
import com.intellij.spaceport.gateway.statistics.SpaceGatewayCounterCollector
import com.intellij.spaceport.settings.SpaceLoginState
import com.intellij.spaceport.utils.LifetimedDisposable
import java.awt.Component
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.ui

abstract class AbstractSpaceGatewayConnectionService : LifetimedDisposable by LifetimedDisposable() {
  private val _connectionStatus = MutableStateFlow<SpaceGatewayConnectionStatus>(
    SpaceGatewayConnectionStatus.Disconnected
  )
  val connectionStatus: StateFlow<SpaceGatewayConnectionStatus> get() = _connectionStatus

  /**
   * Replaced on each transition to Connected; stays null until the first connection.
   */
  var api: SpaceGatewayApi? = null


  init {
    with(workspaceComponent()) {
      loginState.forEach(lifetime) { loginState ->
        when(loginState) {
          is SpaceLoginState.Connected -> {
            val newApi = getApi(loginState.workspace)
            api = newApi
            _connectionStatus.update { SpaceGatewayConnectionStatus.Connected(loginState.server, newApi) }
          }
          is SpaceLoginState.Connecting ->
            _connectionStatus.update {
              SpaceGatewayConnectionStatus.Connecting(loginState.server, AbstractSpaceGatewayConnectionServiceClosure1x2x1(loginState))
            }
          is SpaceLoginState.Disconnected -> {
            val error = loginState.error
            // A Disconnected state that carries an error becomes ConnectingError, so a failed
            // attempt is told apart from a plain sign-out.
            if (error != null)
              _connectionStatus.update { SpaceGatewayConnectionStatus.ConnectingError(error) }
            else
              _connectionStatus.update { SpaceGatewayConnectionStatus.Disconnected }
          }
        }
      }
      autoSignInSignal.forEach(lifetime) {
        SpaceGatewayCounterCollector.LOGGED_IN.log(true)
      }
    }
  }

  fun authorize(server: String, componentToFocusOnLogin: Component, onLogin: () -> Unit) {
    val connectLt = lifetime.nested()
    connectLt.launch(ui) {
      workspaceComponent().signInManuallyAndAwait(
        server = server,
        policy = AbstractSpaceWorkspaceComponent.FocusOnLoginPolicy.FocusFrameWithComponent(componentToFocusOnLogin),
        onLogin = onLogin
      )
      // Reached only after signInManuallyAndAwait returns normally, so an exception from it skips
      // the counter.
      SpaceGatewayCounterCollector.LOGGED_IN.log(false)
    }
  }

  fun signOut() {
    workspaceComponent().signOut()
  }

  private fun getApi(workspace: Workspace): SpaceGatewayApi {
    // The base URL comes from the given workspace, but the space argument is read from the
    // component's current value, and the !! throws if that value is null.
    return SpaceGatewayApiImpl(
      baseUrl = workspace.server,
      tokenProvider = SpaceGatewayWorkspaceTokenProvider(workspace),
      space = workspaceComponent().workspace.value!!
    )
  }

  abstract fun workspaceComponent(): AbstractSpaceWorkspaceComponent

  class SpaceGatewayWorkspaceTokenProvider(private val space: Workspace) : SpaceGatewayTokenProvider {
    override suspend fun getToken(): String {
      // Queries the token source on every call rather than caching the access token.
      return space.client.tokenSource.token().accessToken
    }
  }
}
