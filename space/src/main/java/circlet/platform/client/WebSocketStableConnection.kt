/*
 * Keeps a WebSocket connection to the server alive across failures, feeding packets from every
 * connection into one unbounded channel and publishing progress through status. The interrupted
 * property drives everything: while it is false a reconnect loop runs under the lifetime handed
 * out by its view, and interrupt flips it to true for the length of a caller's lifetime. Each loop
 * pass fetches a token, builds a ConnectionHolder through createConnection, waits for it to open
 * and then to close or fail, pauses, and repeats. Credentials travel either as a JSON handshake
 * over a preflight socket, as URL query parameters, or as a cookie.
 */
package circlet.platform.client

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.ClientType
import circlet.platform.api.ResponsePacket
import circlet.platform.api.clientTimeZone
import circlet.platform.api.encode
import circlet.platform.api.isSpaceCodeEnv
import circlet.platform.api.oauth.AuthFailedException
import circlet.platform.api.oauth.OpenSet
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.circlet.platform.client.ClientEpochTracker

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.Channel

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.unlimitedChannel
import libraries.priratia.KLogger
import libraries.priratia.KLoggers

import runtime.Base64
import runtime.SignInException
import runtime.SignInTimedOutException
import runtime.ui
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getString
import runtime.json.isObject
import runtime.json.jsonTreeParser
import runtime.net.PreflightAuthWebSocketFactory
import runtime.net.Uri
import runtime.net.WebSocketFactory
import runtime.net.WebSocketJsonMessage
import runtime.net.WebSocketTextMessage
import runtime.net.urlEncode
import runtime.reactive.MutableProperty
import runtime.reactive.awaitTrue
import runtime.reactive.mutableProperty
import runtime.reactive.view

private val log: KLogger = KLoggers.logger("WebSocketStableConnection")

class WebSocketStableConnection(
    lifetime: Lifetime,
    private val baseUrl: String,
    private val tokenSource: TokenSource,
    private val sessionId: String,
    private val socketFactory: WebSocketFactory,
    private val registry: ExtendableSerializationRegistry = ExtendableSerializationRegistry.global,
    private val headers: List<Pair<String, String>> = listOf(),
    features: OpenSet<ClientSupportFlag> = OpenSet.None,
    private val clientType: ClientType = ClientType.Other,
    private val clientInfo: ClientInfo? = null,
    private val clientTimezone: String? = null,
    private val reconnectDelay: Int = 2000,
    private val clientEpochTracker: ClientEpochTracker? = null,
) : StableConnection {

    // Every ConnectionHolder is given this same channel, so readers keep one channel for the whole
    // life of the object rather than one per socket.
    override val received: Channel<ResponsePacket> = unlimitedChannel<ResponsePacket>()
    override val status: MutableProperty<ConnectionStatus> = mutableProperty<ConnectionStatus>(ConnectionStatus.Connecting(0))

    // True only while an interrupt lifetime is alive; the view in init stops or starts the
    // reconnect loop as it changes.
    private val interrupted: MutableProperty<Boolean> = mutableProperty<Boolean>(false)
    // requested features extended with the platform flags
    private val supportFlags: OpenSet<ClientSupportFlag> = ClientSupportFlag.platformFlags().let { required ->
        if (required.isEmpty()) features
        else when (features) {
            is OpenSet.None -> OpenSet.Specific(required)
            is OpenSet.Specific -> OpenSet.Specific(features.values + required)
            is OpenSet.All -> features
        }
    }

    init {
        // Starts at attempt 0 again, matching the initial value of status.
        status.value = ConnectionStatus.Connecting(0)

        // The handler gets a lifetime for the current value; the reconnect loop is launched under
        // it and checks it on every pass.
        interrupted.view(lifetime) { runConnectionLifetime, isInterrupted ->
            if (isInterrupted) {
                if (log.isInfoEnabled) log.info("Connection was interrupted")
                status.value = ConnectionStatus.Connecting(0)
            } else if (status.value !is ConnectionStatus.AuthFailed) {
                // Once status is AuthFailed, lifting an interrupt does not start a new loop, so a
                // rejected token is not retried.
                launch(runConnectionLifetime, ui) { runReconnectLoop(runConnectionLifetime) }
            }
        }
    }

    @Suppress("ConstantConditionIf")
    private suspend fun runReconnectLoop(runConnectionLifetime: Lifetime) {
        // Exits only when the lifetime ends or an exception escapes; a failed token fetch or
        // closed socket just leads to another pass.
        while (!runConnectionLifetime.isTerminated) {
            // A fresh child lifetime per attempt, ended in finally, so the previous holder and its
            // subscriptions are torn down before the next connection is made.
            val singleConnectionLifetime = runConnectionLifetime.nested()
            try {
                // AuthFailedException and SignInException are rethrown and end the loop; a sign-in
                // timeout or any other error yields null, which skips this attempt and retries
                // after the delay.
                val token = try {
                    tokenSource.token()
                } catch (ae: AuthFailedException) {
                    log.warn(ae, "Auth failed while refreshing token.");
                    throw ae
                } catch (@Suppress("UNUSED_PARAMETER") e: SignInException) {
                    log.warn(e, "Sign-in failed while refreshing token.");
                    throw e
                } catch (@Suppress("UNUSED_PARAMETER") e: SignInTimedOutException) {
                    log.warn(e, "Sign-in timed out while refreshing token.");
                    null
                } catch (@Suppress("UNUSED_PARAMETER") e: Throwable) {
                    log.warn(e, "Failed to refresh token");
                    null
                }
                token?.let {
                    try {
                        reconnectCycle(singleConnectionLifetime, it)
                    } catch (e: AuthFailedException) {
                        // server denied our access token, and it has meanwhile expired
                        // go around loop again and refresh the token
                        if (token.expired()) {
                            if (log.isDebugEnabled) log.debug(e, "WebSocket connection auth expired, will attempt to refresh token.")
                        } else {
                            // server denied our access token and it was still valid
                            throw e
                        }
                    }
                }
                log.debug("Reconnect loop suspended")
                // Runs after a connection closes as well, so reconnects are always spaced by
                // reconnectDelay.
                delay(reconnectDelay)
            } finally {
                singleConnectionLifetime.terminate()
            }
        }
    }

    // Returns only after the connection has opened and later closed or failed, or after a close
    // that came before any open; AuthFailed escapes as an exception.
    private suspend fun reconnectCycle(lifetime: Lifetime, token: TokenInfo) {
        log.debug("Start with a token")

        val holder = createConnection(lifetime, token)
        // Suspends until the holder is Open or Closed, which resume normally, or AuthFailed, which
        // resumes with its exception. Failed only updates the status and keeps waiting on the same
        // holder.
        suspendCancellableCoroutine<Unit> { cnt ->
            holder.state.forEach(lifetime) { cs ->
                if (cs is ConnectionHolderState.AuthFailed) {
                    // Status is set before resuming with the exception, so observers see
                    // AuthFailed when runReconnectLoop decides whether to retry.
                    status.value = ConnectionStatus.AuthFailed()
                    cnt.resumeWithException(cs.result)
                } else if (cs is ConnectionHolderState.Open) {
                    status.value = ConnectionStatus.Connected(cs.socket);
                    cnt.resume(Unit)
                } else if (cs is ConnectionHolderState.Failed) {
                    status.value = ConnectionStatus.Failed(cs.result)
                } else if (cs is ConnectionHolderState.Closed) {
                    // Closed can arrive after Open already resumed the continuation, and resuming
                    // twice would throw, hence the isActive check.
                    if (cnt.isActive) cnt.resume(Unit)
                }
            }
        }
        // The open connection serves until it closes or fails; only then does the loop connect again.
        holder.state.awaitTrue(lifetime) { it is ConnectionHolderState.Closed || it is ConnectionHolderState.Failed }
    }

    // Only one interrupt may be active at a time; ending interruptLifetime sets interrupted back
    // to false, which restarts the reconnect loop.
    override fun interrupt(interruptLifetime: Lifetime) {
        if (interrupted.value) error("can't interrupt connection twice")

        interrupted.value = true
        interruptLifetime.add {
            interrupted.value = false
        }
    }

    // Messages are not queued: anything posted while status is not Connected is logged by its path
    // field, when it has one, and discarded.
    override fun postJson(json: JsonElement) {
        val cs = status.value
        if (cs is ConnectionStatus.Connected) cs.connection.send(WebSocketJsonMessage(json))
        else log.debug("No active WebSocket connection, dropping a message ${if (json.isObject()) json.asObject().getString("path") else ""}")
    }

    private suspend fun createConnection(singleConnectionLifetime: Lifetime, tokenInfo: TokenInfo): ConnectionHolder {
        // A preflight factory lets the socket open without credentials in the URL; the token is
        // then sent in the first message.
        if (socketFactory is PreflightAuthWebSocketFactory) {
            val isPreFlightUnknown = !socketFactory.isPreflightAvailable()
            // When preflight support is not yet known, reset lets this attempt find out again.
            if (isPreFlightUnknown) {
                socketFactory.reset()
            }

            // This holder connects to the bare baseUrl with the plain headers, so no token is in
            // the URL or a cookie.
            val holder = ConnectionHolder(
                singleConnectionLifetime,
                registry,
                received,
                socketFactory,
                baseUrl,
                headers,
                clientEpochTracker
            )

            // With preflight unknown, an AuthFailed or Closed holder is returned unchanged so
            // reconnectCycle reports it; if preflight is known to work, or the state is Failed,
            // the code falls back to a regular connection below.
            when (val currentState = holder.await()) {
                is ConnectionHolderState.AuthFailed -> {
                    // with unknown preflight support the failed holder is handed back as is
                    if (isPreFlightUnknown) return holder
                }
                is ConnectionHolderState.Closed -> {
                    if (isPreFlightUnknown) return holder
                }
                is ConnectionHolderState.Open -> {
                    val handshake = connectionHandshake(
                        accessToken = tokenInfo.accessToken,
                        features = supportFlags,
                        clientType = clientType,
                        clientInfo = clientInfo,
                        clientTimezone = clientTimezone
                    )
                    // The handshake is the first message on the open socket and carries the same
                    // parameters connectionParams would put in the URL.
                    currentState.socket.send(WebSocketTextMessage(handshake))
                    return holder
                }
                else -> {
                }
            }
            // Reached when the preflight holder did not open and the code keeps going to a regular
            // connection.
            if (log.isDebugEnabled) log.debug("No active preflight WebSocket connection")
        }

        // If cookies can be used, the token is sent as a URL-encoded mc-auth cookie and left out
        // of the query (accessToken becomes null); otherwise it goes into the URL as the token
        // parameter.
        val (accessToken, currentHeaders) =
            if (socketFactory.isCookieAuthAvailable()) {
                Pair(
                    null,
                    headers + ("Cookie" to "mc-auth=" + urlEncode(tokenInfo.accessToken))
                )
            } else {
                Pair(
                    tokenInfo.accessToken,
                    headers
                )
            }
        return ConnectionHolder(
            singleConnectionLifetime,
            registry,
            received,
            socketFactory,
            connectionUrl(accessToken, supportFlags, clientType, clientInfo, clientTimezone),
            currentHeaders,
            clientEpochTracker

        )
    }

    private fun connectionUrl(
        accessToken: String?,
        features: OpenSet<ClientSupportFlag>,
        clientType: ClientType,
        clientInfo: ClientInfo?,
        clientTimezone: String?
    ): String {
        // The parameters from connectionParams are appended to baseUrl as the query of the
        // connection URL.
        return Uri.buildUrl(
            baseUrl,
            connectionParams(
                accessToken = accessToken,
                features = features,
                clientType = clientType,
                clientInfo = clientInfo,
                clientTimezone = clientTimezone
            )
        )
    }

    // Builds a JSON text such as
    // {"id":0,"path":"wsInitPath","payload":{"token":"…","session":"…","features":"…",…}}, where
    // payload holds every entry of connectionParams as a string.
    private fun connectionHandshake(
        accessToken: String?,
        features: OpenSet<ClientSupportFlag>,
        clientType: ClientType,
        clientInfo: ClientInfo?,
        clientTimezone: String?
    ): String {
        val om = jsonTreeParser
        val nodeFactory = JsonNodeFactory(false)
        val initial = nodeFactory.objectNode()!!

        val data = JsonBuilderContext(initial, nodeFactory, jsonTreeParser)
        data.put("id", 0)
        data.put("path", "wsInitPath")
        // The payload builder reuses the factory and mapper of the outer builder so both nodes
        // belong to the same tree.
        val payload = JsonBuilderContext(data.__factory.objectNode()!!, data.__factory, data.__mapper)
        connectionParams(accessToken, features, clientType, clientInfo, clientTimezone).forEach { (key, value) ->
            payload.put(key, value)
        }
        // The payload node is attached under "payload" and the whole tree from initial is
        // serialised.
        data.__node.set<ObjectNode>("payload", payload.__node)
        return om.writeValueAsString(initial)
    }

    private fun connectionParams(
        accessToken: String?,
        features: OpenSet<ClientSupportFlag>,
        clientType: ClientType,
        clientInfo: ClientInfo?,
        clientTimezone: String?
    ): Map<String, String> {
        // LinkedHashMap keeps insertion order, so query parameters and handshake fields always
        // come out in the order written here.
        val queryParams = LinkedHashMap<String, String>()
        if (accessToken != null) {
            queryParams["token"] = accessToken
        }
        queryParams["session"] = sessionId
        // The feature set is encoded to bytes and then Base64, so it fits in a query value.
        queryParams["features"] = Base64.encodeBytes(encode(features))
        // An explicit clientTimezone wins; otherwise the id of the shared clientTimeZone is sent.
        queryParams["timezone"] = clientTimezone ?: clientTimeZone.id
        queryParams["client"] = "$clientType"
        // Added only in the space code environment; otherwise the key is left out entirely.
        if (isSpaceCodeEnv()) {
            queryParams["space_code"] = "true"
        }
        // Only the non-null fields of clientInfo become parameters; a null clientInfo adds none.
        clientInfo?.let { info ->
            info.os?.let { queryParams["client_os"] = it.toString() }
            info.osVersion?.let { queryParams["client_os_ver"] = it }
            info.browser?.let { queryParams["client_browser"] = it.toString() }
            info.browserVersion?.let { queryParams["client_browser_ver"] = it }
            info.ide?.let { queryParams["client_ide"] = it.toString() }
            info.ideVersion?.let { queryParams["client_ide_ver"] = it }
            info.device?.let { queryParams["client_device"] = it }
            info.deviceType?.let { queryParams["client_device_type"] = it.toString() }
            info.version?.let { queryParams["client_ver"] = it }
        }
        return queryParams
    }
}
