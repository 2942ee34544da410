package circlet.platform.client

import circlet.platform.api.ClientType
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.refreshableToken
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import runtime.net.jdk11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.awaitTrue
import runtime.reactive.map
import stubs.space.SpaceServiceStandIn

/**
 * A client of the stand-in service, signed in as alice with the code flow and connected.
 */
suspend fun signedInClient(service: SpaceServiceStandIn, lifetime: Lifetime): KCircletClient {
    val form = mapOf("client_id" to service.clientId, "redirect_uri" to "x", "username" to "alice", "password" to "secret")
    val code = service.oauth.signIn(form).substringAfter("code=").substringBefore('&')
    val (_, json) = service.oauth.token(null, mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to "x",
        "client_id" to service.clientId, "client_secret" to service.clientSecret))
    val accessToken = json["access_token"].toString().trim('"')
    val client = KCircletClient(
        lifetime, refreshableToken(TokenInfo(accessToken, null, null, "")) { it }, service.url,
        InMemoryPersistence(), PersistenceConfiguration.nothing, clientType = ClientType.IDE, http = jdk11Http
    )
    withTimeout(10_000) { client.connectionStatus.map { it is ConnectionStatus.Connected }.awaitTrue(lifetime) }
    return client
}
