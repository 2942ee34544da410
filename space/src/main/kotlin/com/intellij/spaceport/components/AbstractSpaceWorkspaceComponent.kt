package com.intellij.spaceport.components

import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.platform.api.oauth.RefreshableTokenSource
import circlet.platform.api.oauth.XScope
import circlet.platform.api.oauth.toTokenInfo
import circlet.workspaces.Workspace
import circlet.workspaces.WorkspaceManager
import com.intellij.collaboration.auth.services.OAuthCredentialsAcquirer
import com.intellij.spaceport.auth.SpaceOAuthCredentialsAcquirer
import com.intellij.spaceport.auth.SpaceOAuthService
import com.intellij.spaceport.auth.SpaceWorkspaceConfiguration
import com.intellij.spaceport.gateway.auth.AuthException
import com.intellij.spaceport.runtime.spaceUIDispatcher
import com.intellij.spaceport.settings.AbstractSpaceSettings
import com.intellij.spaceport.settings.SpaceLoginState
import com.intellij.spaceport.settings.SpaceServerSettings
import com.intellij.spaceport.utils.LifetimedDisposable
import java.awt.Component
import java.net.URI
import java.net.URISyntaxException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.net.jdk11Http
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.mutableProperty
import runtime.mutableUi
import runtime.ui

/**
 * Signs in to one server of the service in the browser (OAuth code flow through the built-in
 * server) and keeps the signed-in [workspace] and the [loginState] the connector shows.
 */
abstract class AbstractSpaceWorkspaceComponent : LifetimedDisposable by com.intellij.spaceport.utils.LifetimedDisposable() {
  /**
   * What gets the focus once the browser sign-in is done.
   */
  sealed class FocusOnLoginPolicy {
    object None : FocusOnLoginPolicy()

    class FocusFrameWithComponent(val component: Component) : FocusOnLoginPolicy()
  }

  /** The OAuth client of this product of the service. */
  protected abstract val clientId: String

  protected abstract val clientSecret: String

  /** Keeps the server signed in to, which signs in again at the next start. */
  protected abstract val settings: AbstractSpaceSettings

  /**
   * This sets the dispatcher only when none is set, so one set earlier stays.
   */
  init {
    // The reactive code of the service's client and the connector's screens share the Swing event thread.
    if (mutableUi == null) mutableUi = spaceUIDispatcher
  }

  private val oAuthService = SpaceOAuthService()

  private var manager: WorkspaceManager? = null
  private var managerLifetime: LifetimeSource? = null
  private var configuration: SpaceWorkspaceConfiguration? = null
  private var refreshTokenScope: XScope? = null

  private val _workspace: MutableProperty<Workspace?> = mutableProperty(null)
  val workspace: Property<Workspace?> get() = _workspace

  /**
   * The component starts out disconnected with an empty server until a sign-in names one.
   */
  private val _loginState: MutableProperty<SpaceLoginState> = mutableProperty(SpaceLoginState.Disconnected(""))
  val loginState: Property<SpaceLoginState> get() = _loginState

  /** Fires when a sign-in happened without the user (from kept credentials). */
  val autoSignInSignal: Signal<Unit> = Signal.create()

  fun spaceOAuthService(): SpaceOAuthService = oAuthService

  /**
   * Signs in to [server] in the browser and returns once signed in, failed or cancelled; [onLogin]
   * runs after a sign-in.
   */
  suspend fun signInManuallyAndAwait(server: String, policy: FocusOnLoginPolicy, onLogin: () -> Unit) {
    // A malformed address ends here as Disconnected with the parser's message, and no sign-in is
    // attempted.
    val normalizedServer = try {
      normalizeUrl(server)
    }
    catch (e: URISyntaxException) {
      _loginState.value = SpaceLoginState.Disconnected(server, e.message)
      return
    }
    // The job is captured so that the Connecting state's cancel action cancels this very
    // coroutine.
    val job = coroutineContext[Job]
    _loginState.value = SpaceLoginState.Connecting(normalizedServer) { job?.cancel() }
    try {
      val config = configuration(normalizedServer)
      val response = signIn(normalizedServer) {
        // A failed or denied browser sign-in turns into an AuthException, with an empty message if
        // it has none.
        val code = oAuthService.authorize(config.codeFlowURL(oAuthService.redirectUri)).getOrElse { throw AuthException(it.message ?: "") }
        when (val tokens = acquireToken(normalizedServer, code)) {
          is OAuthTokenResponse.Success -> tokens
          is OAuthTokenResponse.Error -> throw AuthException(tokens.description)
        }
      }
      // signIn returns an Error instead of throwing on an AuthException, so onLogin and the focus
      // change run only on Success.
      if (response is OAuthTokenResponse.Success) {
        (policy as? FocusOnLoginPolicy.FocusFrameWithComponent)?.component?.requestFocusInWindow()
        onLogin()
      }
    }
    catch (e: CancellationException) {
      // The state is reset before rethrowing, so that cancellation still reaches the caller.
      _loginState.value = SpaceLoginState.Disconnected(normalizedServer)
      throw e
    }
    catch (e: AuthException) {
      _loginState.value = SpaceLoginState.Disconnected(normalizedServer, e.message)
    }
  }

  /**
   * Signs in to [server] with the tokens [acquire] gets; an [AuthException] from it leaves the
   * component signed out with its message.
   */
  suspend fun signIn(server: String, acquire: suspend () -> OAuthTokenResponse.Success): OAuthTokenResponse {
    val response = try {
      acquire()
    }
    catch (e: AuthException) {
      _loginState.value = SpaceLoginState.Disconnected(server, e.message)
      // Only AuthException is turned into an Error result here; any other exception propagates.
      return OAuthTokenResponse.Error(server, "401", e.message ?: "")
    }
    signInWith(server) { it.signInWithToken(response.toTokenInfo()) }
    return response
  }

  private suspend fun signInWith(server: String, signIn: suspend (WorkspaceManager) -> Unit) {
    // Each sign-in gets a nested lifetime, which signOut terminates after the manager signs out.
    managerLifetime = lifetime.nested()
    val workspaceManager = SpaceWorkspaceManagerFactory(SpaceWorkspaceManagerHost { signOut() })
      .createWorkspaceManager(managerLifetime!!, configuration(server))
    manager = workspaceManager
    signIn(workspaceManager)
    // This assumes the sign-in left a workspace. If it did not, the !! throws.
    val space = workspaceManager.workspace.value!!
    _workspace.value = space
    _loginState.value = SpaceLoginState.Connected(server, space)
    // The server is kept only after the connection succeeds, so a failed sign-in is not retried at
    // the next start.
    settings.serverSettings = SpaceServerSettings(true, server)
  }

  /**
   * Exchanges an authorization [code] of [server] for tokens.
   */
  suspend fun acquireToken(server: String, code: String): OAuthTokenResponse {
    // The server is normalized so the cached configuration is reused, and with it the verifier
    // that the sign-in page got.
    val acquirer = SpaceOAuthCredentialsAcquirer(configuration(normalizeUrl(server)), oAuthService.redirectUri)
    // The token request runs on the IO dispatcher, off the UI thread.
    return when (val result = withContext(Dispatchers.IO) { acquirer.acquireCredentials(code) }) {
      is OAuthCredentialsAcquirer.AcquireCredentialsResult.Success -> result.credentials.tokenResponse
      is OAuthCredentialsAcquirer.AcquireCredentialsResult.Error -> OAuthTokenResponse.Error(server, "400", result.description)
    }
  }

  fun signOut() {
    // The manager is cleared synchronously, so a second signOut returns at once.
    val workspaceManager = manager ?: return
    // The server is read before the workspace is cleared, so the Disconnected state can still name
    // it.
    val server = _workspace.value?.server ?: ""
    manager = null
    settings.serverSettings = SpaceServerSettings()
    val managerLifetime = managerLifetime
    launch(lifetime, ui) {
      workspaceManager.signOut(terminateSessions = false, clearStorage = true)
      managerLifetime?.terminate()
      _workspace.value = null
      _loginState.value = SpaceLoginState.Disconnected(server)
    }
  }

  /**
   * Signs in again to the server kept at the last sign-in, with the tokens kept in the password safe, once the service
   * renews them; a service that refuses them or can't be reached leaves the component signed out.
   */
  private fun signInAgain() {
    // This runs only when the kept server settings are enabled, which signInWith sets and signOut
    // clears.
    val server = settings.serverSettings.takeIf { it.enabled }?.server ?: return
    launch(lifetime, ui) {
      val job = coroutineContext[Job]
      _loginState.value = SpaceLoginState.Connecting(server) { job?.cancel() }
      val signedIn = runCatching {
        signInWith(server) {
          // The check throws when the non-interactive sign-in fails. runCatching catches that, and
          // also a cancellation from the Connecting state, and both end in signOut.
          check(it.signInNonInteractive())
          (it.workspace.value!!.client.tokenSource as RefreshableTokenSource).forceRefresh()
        }
      }
      if (signedIn.isSuccess) autoSignInSignal.fire(Unit) else signOut()
    }
  }

  /**
   * This must stay after every property initializer. Initializers and init blocks run in order,
   * and signInAgain uses them.
   */
  init {
    signInAgain()
  }

  /**
   * The configuration of [server], kept while signing in to it so the code exchange uses the
   * verifier that the sign-in page got.
   */
  private fun configuration(server: String): SpaceWorkspaceConfiguration =
    configuration?.takeIf { it.server == server } ?: SpaceWorkspaceConfiguration(
      server = server,
      apiServer = server,
      clientId = clientId,
      clientSecret = clientSecret,
      http = jdk11Http,
      getRefreshTokenScope = { refreshTokenScope },
      setRefreshTokenScope = { refreshTokenScope = it }
    ).also { configuration = it }

  companion object {
    /**
     * The server's address as the sign-in uses it: with a scheme (https unless given), without a
     * trailing slash.
     */
    fun normalizeUrl(server: String): String {
      val trimmed = server.trim().trimEnd('/')
      val withScheme = if (trimmed.contains("://")) trimmed else "https://$trimmed"
      return URI(withScheme).toString()
    }
  }
}
