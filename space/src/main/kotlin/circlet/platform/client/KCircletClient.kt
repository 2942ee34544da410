package circlet.platform.client

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.RefreshableTokenSource
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.arenas.DefaultArenaRestore
import circlet.platform.client.circlet.platform.client.ClientEpochTracker
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import java.util.UUID
import libraries.coroutines.extra.Lifetime
import runtime.net.Http
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.Property

/**
 * A client of the service at [apiServer]: the calls of its API ([api]) and the records it has
 * ([arena]), over one websocket connection that reconnects by itself.
 */
class KCircletClient(
    val lifetime: Lifetime,
    val tokenSource: TokenSource,
    val apiServer: String,
    val persistence: Persistence,
    val persistenceConfiguration: PersistenceConfiguration,
    val clientType: ClientType = ClientType.Other,
    val clientInfo: ClientInfo? = null,
    val http: Http,
    val features: OpenSet<ClientSupportFlag> = OpenSet.None,
    val telemetry: Telemetry? = null,
    val metrics: Metrics? = null,
    val apiFlagChecker: ApiFlagChecker? = null,
    val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global
) : ConnectionStatusSource {
    /**
     * A fresh id for each client object, sent with the connection, so a new client is a new
     * session.
     */
    val sessionId: String = UUID.randomUUID().toString()

    val epochTracker = ClientEpochTracker()

    val connection: StableConnection = WebSocketStableConnection(
        lifetime,
        websocketUrl(apiServer),
        tokenSource,
        sessionId,
        HttpWebSocketFactory(http),
        registry,
        features = features,
        clientType = clientType,
        clientInfo = clientInfo,
        clientEpochTracker = epochTracker
    )

    val transport: Transport = WebSocketTransport(lifetime, connection, registry)

    override val connectionStatus: Property<ConnectionStatus> get() = connection.status

    /**
     * The arena goes in as a lambda because api is built before arena, which is lazy.
     */
    val api: ApiService = ApiService(lifetime, transport, registry, apiFlagChecker) { arena }

    /**
     * Lazy because ArenaManager takes this client; it is built on first use, after connection,
     * transport and api exist.
     */
    val arena: ClientArenaManager by lazy { ArenaManager(lifetime, this, registry, DefaultArenaRestore, telemetry) }

    /**
     * The latest access token of the client.
     */
    val token: TokenInfo
        get() = (tokenSource as? RefreshableTokenSource)?.current ?: error("The token source keeps no token")

    companion object {
        /**
         * The websocket of the API: the server's address with the ws scheme.
         */
        fun websocketUrl(apiServer: String): String =
            apiServer.trimEnd('/').replaceFirst(Regex("^http"), "ws") + "/api/ws"
    }
}
