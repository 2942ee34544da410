package example

import ch.qos.logback.classic.Level
import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.ApiClassesDeserializer
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.refreshableToken
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.rd.api.DevEnvironmentDisplayState
import circlet.rd.api.impl.ApiClassesDeserializer as RdApiClassesDeserializer
import circlet.rd.api.impl.devEnvsService
import circlet.rd.api.impl.rdWorkspaceService
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import runtime.batch.BatchInfo
import runtime.net.jdk11Http
import runtime.persistence.InMemoryPersistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.awaitTrue
import runtime.reactive.map
import stubs.space.SpaceServiceStandIn

/**
 * Calls the remote service's API as a library against the stand-in service: the public
 * dev-environments service (canvas.api) and the client's dev-environment service, each through
 * its proxy, and prints what they return.
 */
fun main() = runBlocking {
    // Logback, on the class path for the service's log layouts, logs at DEBUG to stdout unless configured.
    (LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME) as ch.qos.logback.classic.Logger).level = Level.WARN
    // The records are read by their class names, as the workspace manager registers them.
    ApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    // Both registries are needed: the dev-environments records come from the second deserializer
    // set.
    RdApiClassesDeserializer(ExtendableSerializationRegistry.global).registerDeserializers()
    // use closes the service after the finally below has ended the client's lifetime.
    SpaceServiceStandIn().start().use { service ->
        service.devEnvironments.add("backend", "ABC")
        service.devEnvironments.add("frontend", "ABC", state = "Hibernated")
        // The client's connection lives as long as this lifetime, and the finally ends it.
        val lifetime = LifetimeSource()
        try {
            val api = signedInClient(service, lifetime).api

            // BatchInfo(null, 10) asks for the first page of at most 10 environments.
            val devEnvs = api.devEnvsService().listDevEnvironments("ABC", emptyList(), BatchInfo(null, 10))
            println("DevEnvsService.listDevEnvironments: ${devEnvs.totalCount} environments")
            devEnvs.data.forEach { println("  ${it.id} ${it.name}: ${it.state.name}, IDE ${it.ideVersionDetails.build}") }
            val stopped = api.devEnvsService().listDevEnvironments("ABC", listOf(DevEnvironmentDisplayState.Stopped), BatchInfo(null, 10))
            println("  of them stopped: ${stopped.data.map { it.name }}")

            val workspaces = api.rdWorkspaceService().getWorkspacesInProject(ProjectIdentifier.Key("ABC"), null, null, BatchInfo(null, 10), null)
            println("RdWorkspaceService.getWorkspacesInProject: ${workspaces.data.map { "${it.arenaId}/${it.id}" }}")
            // first() throws when the project has no workspaces.
            val preview = api.rdWorkspaceService().getWorkspacePreview(workspaces.data.first().id)
            println("RdWorkspaceService.getWorkspacePreview: $preview")
        } finally {
            lifetime.terminate()
        }
    }
}

/**
 * A client of the stand-in service, signed in as alice with the code flow and connected.
 */
suspend fun signedInClient(service: SpaceServiceStandIn, lifetime: Lifetime): KCircletClient {
    // The token request below repeats the same redirect_uri and client_id, so that the code is
    // accepted.
    val form = mapOf("client_id" to service.clientId, "redirect_uri" to "x", "username" to "alice", "password" to "secret")
    // The code is read from the redirect's query, up to the next parameter.
    val code = service.oauth.signIn(form).substringAfter("code=").substringBefore('&')
    val (_, json) = service.oauth.token(null, mapOf("grant_type" to "authorization_code", "code" to code, "redirect_uri" to "x",
        "client_id" to service.clientId, "client_secret" to service.clientSecret))
    // toString of a JSON string keeps its quotes, so they are trimmed off.
    val accessToken = json["access_token"].toString().trim('"')
    val client = KCircletClient(
        lifetime, refreshableToken(TokenInfo(accessToken, null, null, "")) { it }, service.url,
        InMemoryPersistence(), PersistenceConfiguration.nothing, clientType = ClientType.IDE, http = jdk11Http
    )
    // Waits at most 10 s for the first Connected status, then fails with a timeout.
    withTimeout(10_000) { client.connectionStatus.map { it is ConnectionStatus.Connected }.awaitTrue(lifetime) }
    return client
}
