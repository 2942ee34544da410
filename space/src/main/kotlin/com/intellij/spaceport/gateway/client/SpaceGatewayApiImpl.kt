package com.intellij.spaceport.gateway.client

import circlet.platform.api.oauth.RefreshableTokenSource
import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.auth.SpaceGatewayTokenProvider
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.future.await
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * The API of the service at [baseUrl], called with the tokens of [tokenProvider]: the dev-environment
 * calls of its HTTP API (`/api/http/rd/workspaces/...`, the environment named by its id).
 */
class SpaceGatewayApiImpl(
  val baseUrl: String,
  val tokenProvider: SpaceGatewayTokenProvider,
  override val space: Workspace
) : SpaceGatewayApi {
  /**
   * One client serves every call of this instance; each request carries its own token header.
   */
  private val http = HttpClient.newHttpClient()

  override suspend fun rdWorkspace(id: String): RdWorkspace {
    val json = call("GET", "details", id)
    // id, name and state must be present or the !! throws; stateReason may be absent or JSON null.
    return RdWorkspace(json.string("id")!!, json.string("name")!!, json.string("state")!!, json.string("stateReason"))
  }

  override suspend fun rdGatewayConnectionInfo(id: String): RdGatewayConnectionInfo {
    val json = call("GET", "gateway-connection", id)
    // Only the toolbox agent relay link and its auth data may be missing.
    return RdGatewayConnectionInfo(
      json.string("originalLink")!!, json.string("relayLink")!!, json.string("relayAuthData")!!,
      json.string("toolboxAgentRelayLink"), json.string("toolboxAgentRelayAuthData"), json.string("version")!!
    )
  }

  override suspend fun activateWorkspace(id: String) {
    // The answer is not used; a blank body still parses, as an empty object.
    call("POST", "activate-workspace", id)
  }

  /**
   * A call the service refuses throws with the service's answer in its message (its error JSON); a
   * service that can't be reached throws an IOException (which polling retries). A token the service no longer takes
   * is renewed and the call made again, once.
   */
  private suspend fun call(method: String, path: String, id: String, again: Boolean = true): JsonObject {
    // The service takes the environment as "id:<id>", form-encoded: the id "ab c" gives id%3Aab+c.
    val workspace = URLEncoder.encode("id:$id", Charsets.UTF_8)
    // Trailing slashes of baseUrl are trimmed so the path never starts with a doubled slash.
    val request = HttpRequest.newBuilder(URI.create("${baseUrl.trimEnd('/')}/api/http/rd/workspaces/$path?workspace=$workspace"))
      .header("Authorization", "Bearer ${tokenProvider.getToken()}")
      .header("Accept", "application/json")
      .method(method, HttpRequest.BodyPublishers.noBody())
      .build()
    val response = http.sendAsync(request, HttpResponse.BodyHandlers.ofString()).await()
    // again is false on the retry, so a second 401 falls through to the throw below.
    if (response.statusCode() == 401 && again) {
      (space.client.tokenSource as? RefreshableTokenSource)?.forceRefresh()
      return call(method, path, id, false)
    }
    if (response.statusCode() !in 200..299) throw IllegalStateException("HTTP ${response.statusCode()}: ${response.body()}")
    return if (response.body().isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(response.body()).jsonObject
  }

  private fun JsonObject.string(key: String): String? = this[key]?.jsonPrimitive?.contentOrNull
}
