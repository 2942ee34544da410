package com.intellij.spaceport.gateway.connection

import circlet.platform.api.oauth.OAuthTokenResponse
import circlet.rd.api.RdWorkspaceState
import circlet.workspaces.Workspace
import com.intellij.idea.Main
import com.intellij.openapi.application.PathManager
import com.intellij.spaceport.gateway.spaceport.SpaceportGatewayContext
import com.intellij.spaceport.gateway.spaceport.SpaceportWorkspaceComponent
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionData
import java.nio.file.Files
import kotlin.io.path.name
import kotlin.io.path.readText
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import stubs.space.DevEnvironments
import stubs.space.SpaceServiceStandIn

/**
 * The launcher started and signed in to the stand-in service as alice; the connection flow of an environment.
 */
internal object SpaceConnectionTestSupport {
  suspend fun signIn(service: SpaceServiceStandIn): Workspace {
    // The host starts first; the sign-in below reads these properties.
    Main.start()
    System.setProperty("gateway.codecanvas.oauth.client.id", service.clientId)
    System.setProperty("gateway.codecanvas.oauth.client.secret", service.clientSecret)
    // The block plays the browser: it posts the login form and trades the code for tokens directly
    // with the service.
    SpaceportWorkspaceComponent.signIn(service.url) {
      val form = mapOf("client_id" to service.clientId, "redirect_uri" to "x", "username" to "alice", "password" to "secret")
      // The code is the redirect's code parameter up to the next &; for example,
      // x?code=abc&state=1 gives abc.
      val code = service.oauth.signIn(form).substringAfter("code=").substringBefore('&')
      val (_, json) = service.oauth.token(null, mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to "x",
                                                      "client_id" to service.clientId, "client_secret" to service.clientSecret))
      // JSON strings print with their quotes, so they are trimmed; expires_in is a number.
      OAuthTokenResponse.Success(json["access_token"].toString().trim('"'), json["expires_in"].toString().toLong(),
                                 json["refresh_token"]?.toString()?.trim('"'), null)
    }
    // Set by the sign-in above.
    return SpaceportWorkspaceComponent.workspace.value!!
  }

  /**
   * The connection flow of [environment] (a dev environment of project ABC), made as the list's connect view model makes it.
   */
  fun connectionFlow(lifetime: LifetimeSource, space: Workspace, environment: DevEnvironments.Environment) = SpaceConnectionFlow(
    lifetime.nested(),
    SpaceConnectionData(environment.id, RdWorkspaceState.valueOf(environment.state), environment.number, environment.projectKey, "Project ABC",
                        space.server, "241.100", "idea", "", null, SpaceportGatewayContext, null)
  ) { space }

  /** Waits up to a minute for a thin client stand-in's log, written since [after] (ms), that says [text]; gives the log. */
  suspend fun clientLog(text: String, after: Long): String = withTimeout(60_000) {
    while (true) {
      // Only files modified at or after [after] count, so logs of earlier tests are ignored.
      val logs = Files.list(PathManager.getLogDir()).use { files ->
        files.filter { it.name.startsWith("thin-client-") && Files.getLastModifiedTime(it).toMillis() >= after }.toList()
      }
      logs.map { it.readText() }.firstOrNull { text in it }?.let { return@withTimeout it }
      delay(200)
    }
    // Never reached: the loop ends only by return or by the timeout.
    @Suppress("UNREACHABLE_CODE") error("unreachable")
  }

  /**
   * Polls every 100 ms for a minute. The timeout throws first, so [what] never appears in the
   * error.
   */
  suspend fun <T> await(what: String, value: () -> T?): T = withTimeout(60_000) {
    while (true) {
      value()?.let { return@withTimeout it }
      delay(100)
    }
    @Suppress("UNREACHABLE_CODE") error(what)
  }
}
