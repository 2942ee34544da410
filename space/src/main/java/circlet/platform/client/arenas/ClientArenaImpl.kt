/*
 * Keeps one client-side arena in sync with the server through a record cache, subscriptions and a
 * connection state machine. Connect and Update requests go into one unlimited channel, read by a
 * single loop on the ui dispatcher that calls the service. Responses are deserialized and their
 * refs resolved, then applied through the current ClientArenaState to the cache and graph before
 * subscribers are notified. With no subscribers, updates are skipped and only remembered; a new
 * subscriber then triggers a reconnect or one deferred update.
 */
package circlet.platform.client.arenas

import libraries.priratia.KLoggers
import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.UserTiming
import circlet.platform.api.aNow
import circlet.platform.api.isTemporary
import circlet.platform.api.millis
import circlet.platform.api.nowMs
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.ArenaResponse
import circlet.platform.client.ApiTracker
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaManager
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.KCircletClient
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.UpdateKind
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequest
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateRequestType
import circlet.platform.client.circlet.platform.client.arenas.ArenaUpdateResponse
import circlet.platform.client.circlet.platform.client.arenas.ArenasService
import circlet.platform.client.circlet.platform.client.arenas.BaseClientArena
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaConfig
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaState
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaSubscriptions
import circlet.platform.client.circlet.platform.client.arenas.ClientArenaSubscriptionsMetrics
import circlet.platform.client.circlet.platform.client.arenas.getInitialState
import circlet.platform.client.circlet.platform.client.arenas.graph.ArenaGraph
import circlet.platform.client.circlet.platform.client.arenas.graph.ArenaLiveGraph
import circlet.platform.client.deserializeInBackground
import circlet.platform.client.records
import circlet.platform.metrics.action
import circlet.platform.metrics.arenaFull
import circlet.platform.metrics.arenaUpdateOn
import circlet.platform.metrics.duration
import circlet.platform.metrics.message
import circlet.platform.metrics.name
import circlet.platform.metrics.size
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.nested
import libraries.priratia.catch
import runtime.assertUIDispatcher
import runtime.async.atomicBoolean
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.awaitTrue
import runtime.reactive.fire
import runtime.reactive.map
import runtime.reactive.mapTo
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * 5 * 60 * 1000 = 300000 milliseconds; this is the suspension window unless the config sets a
 * test-only delay.
 */
private const val ARENA_DISCONNECT_DELAY_MS = 5 * 60 * 1000
internal val log = KLoggers.logger("ClientArena")

internal class ClientArenaImpl(
    private val lifetime: Lifetime,
    override val arenaId: String,
    override val arenaSchema: Arena<*>?,
    val client: KCircletClient,
    val manager: ArenaManager,
    val registry: ExtendableSerializationRegistry,
    val metrics: ArenaMetrics?,
    subMetrics: ClientArenaSubscriptionsMetrics?,
    private val service: ArenasService,
    private val graph: ArenaGraph,
    private val config: ClientArenaConfig,
    loadFullyInitially: Boolean,
    val persistence: ArenaPersistence?,
    preloadedArena: ArenaRestoredData?,
    trace: String? = null
) : BaseClientArena(trace) {
    override val cache: ClientArenaRecordsCache = ClientArenaRecordsCache(arenaId, persistence)
    override val subscriptions: ClientArenaSubscriptions = ClientArenaSubscriptions(subMetrics)
    // Has three values so that a failed connect can be told apart from never connecting; connected
    // exposes only the Connected case as a boolean.
    private val connectedStatus = mutableProperty(ConnectedStatus.Disconnected)
    override val connected: Property<Boolean> =
        connectedStatus.map { it == ConnectedStatus.Connected }
    // Starts true; connect sets it true again, and shouldReconnect sets it false once the
    // suspension window has run out.
    override val inUse: MutableProperty<Boolean> = mutableProperty(true)
    private val disconnectDelayMs: Int = config.testOnlyDisconnectDelay?.toInt() ?: ARENA_DISCONNECT_DELAY_MS
    // Non-null exactly while there are no subscribers; it is set and cleared by the
    // subscriptions.isEmpty listener in the first init block.
    private var updatesSuspended: UpdatesSuspended? = null

    internal enum class ConnectedStatus {
        Disconnected,
        Connected,
        FailedToConnect;
    }

    // Tracks the period without subscribers: updates are skipped and remembered until someone subscribes again
    private class UpdatesSuspended(val delay: Int) {
        /**
         * Captured at construction, which is when the last subscriber left.
         */
        private val since = aNow.millis
        var hasUpdates: Boolean = false
            private set

        /**
         * True while less than delay has passed since suspension: with the default 300000, it is
         * true 200000 ms in and false from 300000 on.
         */
        val shouldReconnect: Boolean
            get() = aNow.millis - since < delay

        /**
         * This getter has a side effect: each read records that an update was skipped, so the next
         * subscriber schedules one. It always answers false.
         */
        val shouldUpdate: Boolean
            get() {
                hasUpdates = true
                return false
            }
    }

    // With no suspension, the arena may reconnect. Once the window has expired, the arena is
    // marked Disconnected and not in use before false is returned, so a later subscriber goes
    // through connect() again.
    internal fun shouldReconnect(): Boolean {
        val result = updatesSuspended?.shouldReconnect ?: true
        if (!result) {
            connectedStatus.value = ConnectedStatus.Disconnected
            inUse.value = false
        }
        return result
    }

    /**
     * Unlimited: every pending request is kept in order, so a Connect sent just before an Update
     * is still processed, and `trySend` does not fail on this channel while it is open.
     */
    private val serverUpdatesChannel = Channel<ArenaUpdateRequestType>(Channel.UNLIMITED)

    init {
        // When subscriptions become empty, the suspension window starts. When they become
        // non-empty, hasUpdates is read before the suspension is cleared; the arena then
        // reconnects if it is disconnected, or otherwise fetches the skipped updates once.
        subscriptions.isEmpty.forEach(lifetime) {
            if (it) {
                updatesSuspended = UpdatesSuspended(disconnectDelayMs)
            } else {
                val hasUpdates = updatesSuspended?.hasUpdates ?: false
                val disconnected = connectedStatus.value == ConnectedStatus.Disconnected
                updatesSuspended = null
                if (disconnected) {
                    connect()
                } else if (hasUpdates) {
                    scheduleUpdate()
                }
            }
        }
        (graph as? ArenaLiveGraph)?.trackInUseStatus(arenaId, inUse, lifetime)
    }

    private val loadFullyMode = atomicBoolean(loadFullyInitially)
    // A preloaded arena with a known etag is ready at once; otherwise readiness waits for the
    // condition set up in the second init block.
    override val ready = mutableProperty(preloadedArena != null && preloadedArena.etag != EtagUnknown)
    override val loadedFully = mutableProperty(false)

    // Assigned in the second init block; a Connect request carries a callback through which it can
    // be replaced.
    private var state: ClientArenaState

    override val etag: Etag
        get() = cache.etag

    // True only for single-schema arenas that are already in full-load mode.
    override val skipInFullResolve: Boolean
        get() = loadFullyMode.value && arenaSchema?.single == true

    init {
        val initialState = getInitialState(preloadedArena?.etag ?: EtagUnknown, manager, lifetime)

        // A failed restore is logged and swallowed, and construction goes on with the initial
        // state.
        log.catch({ "[${arenaId}] Arena restore failed" }) {
            preloadedArena?.let {
                initialState.restore(cache, it)
                graph.addRecords(it.records.values)
            }
        }

        state = initialState

        log.catch {
            arenaSchema?.checkArenaID(arenaId)
        }

        // Once the chosen property turns true, ready turns true and stays true, because the
        // mapping ORs with its current value.
        if (!ready.value) {
            val conditionForReady = if (loadFullyInitially) loadedFully else connected
            lifetime.mapTo(conditionForReady, ready) { ready.value || it }
        }

        // This init block runs after serverUpdatesChannel is initialized, because Kotlin runs
        // property initializers and init blocks in declaration order.
        serverUpdatesChannel.launchForEach(lifetime, ui) { type ->
            when (type) {
                ArenaUpdateRequestType.Connect -> {
                    doConnect()
                }
                ArenaUpdateRequestType.Update -> {
                    doUpdate()
                }
            }
        }
    }

    private suspend fun doConnect() {
        val loadFully = loadFullyMode.value
        // In full-load mode the connect starts from the etag of the fully loaded snapshot rather
        // than the latest etag.
        val currentEtag = if (loadFully) cache.etagFullyLoaded else etag
        val currentEtagStr = currentEtag.print()
        onConnectionResponse(
            currentEtagStr, loadFully,
            service.connect(arenaId, currentEtagStr, loadFully)
        )
    }

    private suspend fun doUpdate() {
        val connected = connectedStatus.value == ConnectedStatus.Connected
        // Read even when the arena is not connected, so while suspended every Update request marks
        // hasUpdates.
        val shouldUpdate = updatesSuspended?.shouldUpdate ?: true
        if (connected && shouldUpdate) {
            val updatesRequest = ArenaUpdateRequest.Update(etag.print(), loadFullyMode.value)
            val response = service.checkUpdates(arenaId, updatesRequest.currentEtag, updatesRequest.loadFully)
            when (response) {
                is ArenaResponse.Update -> {
                    handleArenaUpdate(response, updatesRequest)
                }
                is ArenaResponse.TooManyUpdates -> {
                    handleTooManyUpdates(response, updatesRequest)
                }
                is ArenaResponse.Failed -> {
                    log.warn { "[${arenaId}] failed to get updates: ${response.reason}" }
                }
            }
        } else {
            log.debug { "[${arenaId}] skip updates: connected = ${connected}, shouldUpdate = ${shouldUpdate}" }
        }
        // Fired after every Update request, whether it was applied, skipped or failed.
        testOnlyCheckServerUpdatesFinished.fire()
    }

    override suspend fun ensureFullyLoaded() {
        // The nested lifetime scopes both the status listener and the loadedFully wait;
        // terminating it in finally ends both on success, failure or cancellation.
        val lt = lifetime.nested()
        try {
            val tryConnect = atomicBoolean(false)
            // Suspends until the arena is Connected in full-load mode. The first status that does
            // not meet this turns on full-load mode, and tryConnect makes sure that happens only
            // once.
            suspendCancellableCoroutine<Unit> { continuation ->
                connectedStatus.forEach(lt) {
                    val ready = it == ConnectedStatus.Connected && loadFullyMode.value
                    if (ready) {
                        if (continuation.isActive) {
                            continuation.resume(Unit)
                        }
                    } else if (tryConnect.compareAndSet(false, true)) {
                        makeLoadFully()
                    }
                }
            }
            // Being Connected is not enough: this waits until some applied response has been
            // marked full.
            loadedFully.awaitTrue(lt)
        } finally {
            lt.terminate()
        }
    }

    internal fun makeLoadFully() {
        // Only the switch from false to true reconnects, so repeated calls queue a single Connect.
        if (loadFullyMode.compareAndSet(false, true)) {
            connect()
        }
    }

    internal fun connect() {
        // Marks the arena as in use before queuing, which undoes the false set by shouldReconnect.
        inUse.value = true
        serverUpdatesChannel.trySend(ArenaUpdateRequestType.Connect)
    }

    internal fun scheduleUpdate() {
        serverUpdatesChannel.trySend(ArenaUpdateRequestType.Update)
    }

    internal suspend fun onConnectionResponse(etag: String, loadFully: Boolean, response: ArenaResponse) {
        // Rejects a response for another arena with IllegalArgumentException before any state
        // changes.
        require(arenaId == response.arenaId) {
            "[${arenaId}] received update for other arena ${response.arenaId}"
        }

        val updatesRequest = ArenaUpdateRequest.Connect(etag, loadFully) { newState -> state = newState }
        when (response) {
            is ArenaResponse.Update -> {
                handleArenaUpdate(response, updatesRequest)
            }
            is ArenaResponse.TooManyUpdates -> {
                handleTooManyUpdates(response, updatesRequest)
            }
            is ArenaResponse.Failed -> {
                log.warn { "[${arenaId}] failed to connect: ${response.reason?.print()}" }
                // connected stays false, and the snapshot reports FAILED_TO_CONNECT.
                connectedStatus.value = ConnectedStatus.FailedToConnect
            }
        }
        // Set after every connect response, failures included.
        testOnlyFirstConnectReceived.value = true
    }

    private suspend fun handleTooManyUpdates(response: ArenaResponse.TooManyUpdates, request: ArenaUpdateRequest) {
        log.catch({
            "[${arenaId}] failed to apply TooManyUpdates with ${etag}, request = ${request}, loadFullyMode = ${loadFullyMode.value}, response = ${response}"
        }) {
            // Invalidates the cache and reloads it from the server's actual etag; only a Connect
            // request marks the arena Connected, through the callback.
            state.invalidateAndReload(cache, etag(response.actualEtag)) {
                if (request is ArenaUpdateRequest.Connect) {
                    connectedStatus.value = ConnectedStatus.Connected
                }
            }
        }
    }

    private suspend fun handleArenaUpdate(response: ArenaResponse.Update, request: ArenaUpdateRequest) {
        // Fired before parsing, so listeners hear of incoming updates even if applying them fails.
        applyingUpdates.fire(Unit)
        log.catch({ "[${arenaId}] ${request.failureMessage}" }) {
            val actualEtag = etag(response.etag)

            // A timing mark is made only for non-empty responses; when it is null, the metric
            // report below is also disabled.
            val parsing = if (response.records.isNotEmpty()) UserTiming.start("${arenaId}:update:parse") else null
            val rrr = deserializeInBackground(
                lifetime,
                client.api.arena,
                response.records.map {
                    // Each record is tagged with the etag of the response.
                    it to actualEtag
                },
                registry
            )
            // Built from the selectors found during deserialization; its resolved records are
            // added after the main records are applied.
            val resolver = manager.createResolver(rrr.selectors)

            if (rrr.refs.isNotEmpty()) {
                val result = ApiTracker.withResolveStats("arena updates", arenaId) {
                    val refs = rrr.refs
                    val first = rrr.records.take(3)
                    // Lists at most the first three record ids plus the total, such as
                    // "updates:[a,b,c](120)".
                    val message = "updates:[${first.joinToString(",") { it.record.id }}](${rrr.size})"
                    resolver.resolve(refs, false, message)
                }
                parsing?.let {
                    // Falls back to 0 when no resolve stats are returned.
                    val hops = result.second?.hops ?: 0
                    UserTiming.end(it, "size=${rrr.size};refs=${rrr.refs.size};hops=${hops}")
                }
            } else {
                parsing?.let {
                    UserTiming.end(it, "size=${rrr.size};refs=${rrr.refs.size}")
                }
            }

            // Only batches of more than 100 records that have a timing mark are reported; 150
            // records give one "update" event with its duration.
            if (rrr.size > 100) {
                parsing?.let { mark ->
                    metrics?.report {
                        name(arenaId)
                        action("update")
                        arenaFull(response.full)
                        arenaUpdateOn(request.metricValue)
                        message("handle updates from $request, new actual etag = ${response.etag}")
                        size(rrr.size)
                        duration(nowMs - mark.start)
                    }
                }
            }

            // The state applies the records to the cache and returns the changed ones. The graph
            // and the resolved refs are added next, and subscribers fire only then, so they read a
            // cache that already holds both.
            val updatedRecords = state.applyUpdatedRecords(cache, ArenaUpdateResponse(rrr.records, actualEtag, response.full, request))

            graph.addRecords(rrr.records)

            val resolved = resolver.resolved
            val updatedRecordsFromRefs = addRecords(resolved)
            subscriptions.fire(updatedRecords, UpdateKind.CHANGES_ON_SERVER)
            fireEvents(updatedRecordsFromRefs, UpdateKind.REF_RESOLVED)

            // loadedFully is only ever set true, here; nothing in this class resets it.
            if (response.full) {
                loadedFully.value = true
            }

            // Connected is set last, after the records have been applied.
            if (request is ArenaUpdateRequest.Connect) {
                connectedStatus.value = ConnectedStatus.Connected
            }
        }
    }

    // Applies records resolved elsewhere through the current state and returns what it reports as
    // changed; unlike a server update, it fires no subscriptions.
    override suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord> {
        val result = state.applyResolvedRecords(cache, records)
        graph.addRecords(records)
        return result
    }

    override fun applyOptimisticUpdate(records: Iterable<ARecord>) {
        // Records are tagged with the current etag; this checked variant rejects inserts of
        // unknown, non-temporary records.
        addOptimisticUpdate(records.map { OptimisticRecord(it, etag) }, true)
    }

    override fun unsafeApplyOptimisticUpdate(records: Iterable<ARecord>) {
        addOptimisticUpdate(records.map { OptimisticRecord(it, etag) }, false)
    }

    internal fun unsafeApplyOptimisticUpdateFromResponse(recordsWithEtag: Iterable<OptimisticRecord>) {
        addOptimisticUpdate(recordsWithEtag, false)
    }

    // The checks run before any record is cached, so a rejected batch leaves the cache untouched;
    // the rest must run on the UI dispatcher.
    private fun addOptimisticUpdate(recordsWithEtag: Iterable<OptimisticRecord>, checkInsert: Boolean) {
        if (checkInsert) {
            recordsWithEtag.forEach { checkOptimisticInsert(it.record) }
        }
        assertUIDispatcher()
        recordsWithEtag.forEach { cache.putOptimisticRecord(it) }
        subscriptions.fire(recordsWithEtag.map { it.record }, UpdateKind.OPTIMISTIC)
    }

    private fun checkOptimisticInsert(record: ARecord) {
        // Updates to known records pass, and so do temporary records; an unknown, non-temporary id
        // throws IllegalStateException.
        if (record.id !in cache.recordIds && !record.isTemporary) {
            error("[${arenaId}] trying to optimistically insert non-temporary record $record")
        }
    }

    override fun toString(): String {
        return "$arenaId: loadFullyMode = ${loadFullyMode.value}, cache: $cache"
    }

    override fun snapshot(): ArenaDebugInfo {
        return ArenaDebugInfo(
            arenaId,
            size,
            trace,
            loadedFully.value,
            records<ARecord>(true).firstOrNull()?.let { it::class.simpleName } ?: "<empty>",
            subscriptions.count,
            when (connectedStatus.value) {
                ConnectedStatus.Disconnected -> ArenaDebugInfo.ArenaStatus.DISCONNECTED
                ConnectedStatus.FailedToConnect -> ArenaDebugInfo.ArenaStatus.FAILED_TO_CONNECT
                // A connected arena with no subscribers is reported as SUSPENDED rather than LIVE.
                ConnectedStatus.Connected -> if (updatesSuspended == null) ArenaDebugInfo.ArenaStatus.LIVE else ArenaDebugInfo.ArenaStatus.SUSPENDED
            }
        )
    }

    // Each subscription also subscribes to updates for the same lifetime, with an empty handler,
    // before registering the sink.
    val applyingUpdates: SignalImpl<Unit> = object : SignalImpl<Unit>() {
        override fun forEach(lifetime: Lifetime, sink: (Unit) -> Unit) {
            updates.forEach(lifetime) { }
            super.forEach(lifetime, sink)
        }
    }

    val testOnlyCheckServerUpdatesFinished = Signal.create<Unit>()
    val testOnlyFirstConnectReceived = mutableProperty(false)
    val testOnlyHasNoSubscriptions: MutableProperty<Boolean>
        get() = subscriptions.isEmpty

    fun hasOptimisticUpdates(): Boolean {
        return cache.hasOptimisticUpdates()
    }

    // Persisted data is cleared first, when persistence exists, and then the in-memory records.
    suspend fun clear() {
        cache.persistence?.clear()
        cache.records.clear()
    }
}
