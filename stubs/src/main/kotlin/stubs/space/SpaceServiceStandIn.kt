// Stand-in for the remote dev-environment service: its sign-in (OAuth code flow with PKCE, token
// refresh) and the client websocket that carries the API calls; the records of its arenas are kept
// in memory.
package stubs.space

import io.netty.bootstrap.ServerBootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.MultiThreadIoEventLoopGroup
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioIoHandler
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioServerSocketChannel
import io.netty.handler.codec.http.FullHttpRequest
import io.netty.handler.codec.http.HttpObjectAggregator
import io.netty.handler.codec.http.HttpServerCodec
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame
import io.netty.handler.codec.http.websocketx.WebSocketServerProtocolHandler
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import remotedev.standin.serveUntilParentExits

/**
 * The service on 127.0.0.1 (a free port unless [port] is given): `/oauth/auth` and `/oauth/token`
 * for signing in, the client websocket at `/api/ws`, and the API [services] it answers there; the [relay] to
 * the environments' [backends] on a port of its own.
 */
class SpaceServiceStandIn(
    val accounts: Map<String, String> = mapOf("alice" to "secret"),
    val clientId: String = "gateway",
    val clientSecret: String = "gateway-secret",
    private val port: Int = 0,
    val accessTokenSeconds: Long = 600
) : AutoCloseable {
    val oauth = OAuthStandIn(this)
    val arenas = ArenaStore()
    val devEnvironments = DevEnvironments(this)
    val backends = EnvironmentBackends()
    val devTemplates = DevTemplates(this)

    /**
     * The calls the websocket answers: "Service/method" to the handler of its payload.
     */
    val services: MutableMap<String, (call: ServiceCall) -> JsonElement?> = ConcurrentHashMap()

    /**
     * Extra HTTP GET pages for signed-in users: path to (content type, bytes) of the query.
     */
    val httpRoutes: MutableMap<String, (query: Map<String, String>) -> Pair<String, ByteArray>> = ConcurrentHashMap()

    /**
     * Extra HTTP POST calls for signed-in users: path to (content type, bytes) of the query and the posted bytes.
     */
    val httpUploads: MutableMap<String, (query: Map<String, String>, body: ByteArray) -> Pair<String, ByteArray>> = ConcurrentHashMap()

    /**
     * The pages the service shows in the user's browser (which holds no token): path to the HTML of the query.
     */
    val browserPages: MutableMap<String, (query: Map<String, String>) -> String> = ConcurrentHashMap()

    /**
     * The feature flags enabled for the users.
     */
    val featureFlags: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /**
     * The API flags the service has (their ids per group name) and its version, as its public settings
     * (`/mobile.json`) give them.
     */
    val apiFlags: MutableMap<String, List<Int>> = ConcurrentHashMap()
    var serverVersion: String = "2024.3"

    private val group = MultiThreadIoEventLoopGroup(2, NioIoHandler.newFactory())
    private lateinit var channel: Channel
    lateinit var relay: RelayStandIn
    internal val sockets: MutableSet<ClientSocket> = ConcurrentHashMap.newKeySet()

    val url: String get() = "http://127.0.0.1:${(channel.localAddress() as InetSocketAddress).port}"

    init {
        PlatformServices.register(this)
        devEnvironments.register()
        devTemplates.register()
    }

    fun start(): SpaceServiceStandIn {
        channel = ServerBootstrap().group(group).channel(NioServerSocketChannel::class.java)
            .childHandler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline()
                        .addLast(HttpServerCodec())
                        .addLast(HttpObjectAggregator(1 shl 26))
                        .addLast(WebSocketAuthHandler(this@SpaceServiceStandIn))
                        .addLast(WebSocketServerProtocolHandler(WEBSOCKET_PATH, null, false, 1 shl 20, false, true))
                        .addLast(HttpRoutes(this@SpaceServiceStandIn))
                        .addLast(object : SimpleChannelInboundHandler<TextWebSocketFrame>() {
                            override fun channelRead0(ctx: ChannelHandlerContext, frame: TextWebSocketFrame) {
                                ClientSocket.of(this@SpaceServiceStandIn, ctx.channel()).receive(frame.text())
                            }
                        })
                }
            })
            .bind("127.0.0.1", port).sync().channel()
        relay = RelayStandIn(group) { id, authorization ->
            backends.get(id)?.takeIf { authorization == it.relayToken }?.address
        }.start()
        return this
    }

    /**
     * Sends [update] to every connected client, as a push of flux [pushId].
     */
    fun push(pushId: String, payload: JsonElement) = sockets.forEach { it.push(pushId, payload) }

    override fun close() {
        sockets.forEach { it.channel.close() }
        if (::channel.isInitialized) channel.close().sync()
        if (::relay.isInitialized) relay.close()
        backends.close()
        group.shutdownGracefully(0, 1, java.util.concurrent.TimeUnit.SECONDS)
    }

    companion object {
        const val WEBSOCKET_PATH = "/api/ws"

        /**
         * Runs the service for start.sh: alice (password secret) has the dev environments backend (running), frontend
         * (stopped), legacy (stopped, fails to start) and docs (stopped, of an external IDE) of project ABC and may report
         * their problems, and the project's template Backend (of branch main, with a hot pool and a warm-up snapshot) makes
         * new ones. Its access tokens run out after DEV_ENV_TOKEN_SECONDS (600 unless set). Prints the service's URL (see
         * [serveUntilParentExits] for the arguments).
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val service = SpaceServiceStandIn(accessTokenSeconds = System.getenv("DEV_ENV_TOKEN_SECONDS")?.toLong() ?: 600).start()
            service.devEnvironments.add("backend", "ABC")
            service.devEnvironments.add("frontend", "ABC", state = "Hibernated")
            service.devEnvironments.add("legacy", "ABC", state = "Hibernated").failsToStart = true
            service.devEnvironments.add("docs", "ABC", state = "Hibernated", ide = "VSC")
            service.devTemplates.addWarmup(service.devTemplates.add("Backend", "ABC", mapOf("abc" to "main"), hotPool = true))
            service.featureFlags.add("RD_TROUBLESHOOT_CLIENT_LOGS")
            Runtime.getRuntime().addShutdownHook(Thread(service::close))
            serveUntilParentExits(args, service.url)
        }
    }
}

/**
 * One call of a client: its payload, who made it, and the flux its answers go on to ([pushId], for a flux call).
 */
class ServiceCall(val payload: JsonObject, val principal: String, val socket: ClientSocket, val pushId: String? = null)

/**
 * Answers a call with a failure of the given kind (see the client's FailureInfo).
 */
class ServiceFailure(val kind: String, message: String) : Exception(message)

internal fun FullHttpRequest.path(): String = uri().substringBefore('?')
