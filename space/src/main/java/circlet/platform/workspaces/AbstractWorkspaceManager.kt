/*
 * Manages one signed-in workspace at a time. It builds a KCircletClient from a token, asks the
 * subclass to create the workspace state and workspace, and publishes the result through the
 * observable workspace property. Each sign-in or sign-out calls next() on workspaceLifetimes, so
 * every workspace and its client belong to a lifetime that the following call replaces.
 * Non-interactive sign-in first tries the serialized state under "workspace-state-key". Failing
 * that, only browser clients fall back to the stored "token" and "expires" entries. Subclasses
 * supply construction, state text conversion, profile updates and session termination.
 */
package circlet.platform.workspaces

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.KDateTime
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.oauth.TokenSource
import circlet.platform.api.oauth.payload
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.priratia.assert
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty
import runtime.ui
import libraries.priratia.KLoggers

private val log = KLoggers.logger(AbstractWorkspaceManager::class)

abstract class AbstractWorkspaceManager<WS : CoreWorkspace<WSS>, WSS : CoreWorkspaceState>(
    private val lifetime: Lifetime,
    internal val host: WorkspaceManagerHost,
    private val clientPersistence: Persistence,
    override val authPersistence: Persistence,
    private val persistenceConfiguration: PersistenceConfiguration,
    val wsConfig: WorkspaceConfiguration,
    private val clientType: ClientType,
    private val clientInfo: ClientInfo?,
    private val telemetry: Telemetry?,
    private val metrics: Metrics?,
    private val apiFlagChecker: ApiFlagChecker?
) : CoreWorkspaceManager<WS, WSS> {
    // Supplies one lifetime per workspace attempt; sign-in and both sign-out paths advance it, and
    // that ends the lifetime handed out before.
    private val workspaceLifetimes = SequentialLifetimes(lifetime)
    override val workspace = mutableProperty<WS?>(null)

    abstract suspend fun createWorkspace(wsLifetime: Lifetime, client: KCircletClient, state: WSS): WS
    abstract suspend fun createWorkspaceState(client: KCircletClient): WSS

    abstract fun updateMyProfile(ws: WS, onUpdated: suspend () -> Unit)

    abstract suspend fun doTerminateAuthSessions(ws: WS)

    open suspend fun doRemoveRefreshToken(ws: WS) {
    }

    abstract fun printWorkspaceState(state: WSS): String

    abstract suspend fun parseWorkspaceState(text: String): WSS

    override suspend fun signInWithToken(tokenInfo: TokenInfo) {
        log.debug("Sign in with token")
        // A token that is already expired is reported before it is wrapped into the host token
        // source.
        log.assert(!tokenInfo.expired(0), "!tokenInfo.expired()")
        val tokenSource = hostTokenSource(host, tokenInfo, wsConfig)
        signInWithTokenSource(tokenSource)
    }

    // The order matters: the client is needed to build the state, and the state text is saved
    // before createWorkspace runs. A later signInNonInteractive can therefore restore it even if
    // workspace creation throws.
    suspend fun signInWithTokenSource(tokenSource: TokenSource) {
        val wsLifetime = workspaceLifetimes.next()

        val client = KCircletClient(
            wsLifetime, tokenSource, wsConfig.apiServer,
            clientPersistenceSubstorage(tokenSource.token()), persistenceConfiguration,
            clientType = clientType,
            clientInfo = clientInfo,
            http = wsConfig.http,
            features = wsConfig.features,

            telemetry = telemetry,
            metrics = metrics,

            apiFlagChecker = apiFlagChecker
        )
        val nState = createWorkspaceState(client)
        authPersistence.put("workspace-state-key", printWorkspaceState(nState))
        val ws = createWorkspace(wsLifetime, client, nState)
        newWorkspace(ws, wsLifetime)
    }

    // Returns true only when a workspace was published. A persisted state always wins. Without
    // one, non-browser clients return false at once. Browser clients rebuild a TokenInfo from
    // stored entries; for example, a stored token with no "expires" entry gives a null expiration
    // time.
    override suspend fun signInNonInteractive(): Boolean {
        log.assert(workspace.value == null, "Can not sign in when there is no workspace created")
        // The lifetime is taken before it is known whether sign-in succeeds; on a false return it
        // stays unused until the next call replaces it.
        val wsLifetime = workspaceLifetimes.next()
        val persistedWsState = workspaceStateFromPersistence()
        log.trace("wsState ${if (persistedWsState == null) "is not found in storage" else "exists in localStorage"}")
        if (persistedWsState == null) {
            if (prefersOfflineNonInteractiveSignIn) {
                return false
            }
            val token = authPersistence.get("token")
            log.trace("Restoring wsState: token ${if (token == null) "is undefined" else "exists in localStorage"}")
            return if (token != null) {
                val expTimeText = authPersistence.get("expires")
                val expTime = if (expTimeText != null) KDateTime(expTimeText) else null
                val tokenInfo = TokenInfo(token, expTime, null, "")
                // The client is bound to wsLifetime, so it is torn down by the next sign-in or
                // sign-out together with the workspace.
                val client = clientForNonInteractiveSignIn(wsLifetime, tokenInfo)
                // This freshly built state is not written to authPersistence here; it is saved
                // only once the profile callback set up in newWorkspace fires.
                val state = createWorkspaceState(client)
                val ws = createWorkspace(wsLifetime, client, state)
                newWorkspace(ws, wsLifetime)
                true
            } else false
        } else {
            // The token embedded in the persisted state is reused, so no separate "token" entry is
            // read on this path.
            val client = clientForNonInteractiveSignIn(wsLifetime, persistedWsState.token)
            val ws = createWorkspace(wsLifetime, client, persistedWsState)
            newWorkspace(ws, wsLifetime)
            return true
        }
    }

    // Non-browser clients use the stored token as is to choose the client substorage. Browser
    // clients ask the token source for its current token first.
    private suspend fun clientForNonInteractiveSignIn(lifetime: Lifetime, tokenInfo: TokenInfo): KCircletClient {
        val tokenSource = hostTokenSource(host, tokenInfo, wsConfig)
        val token = if (prefersOfflineNonInteractiveSignIn) {
            tokenInfo
        } else {
            tokenSource.token()
        }
        return KCircletClient(
            lifetime, tokenSource, wsConfig.apiServer, clientPersistenceSubstorage(token),
            persistenceConfiguration,
            clientType = clientType,
            clientInfo = clientInfo,
            http = wsConfig.http,
            features = wsConfig.features,

            telemetry = telemetry,
            metrics = metrics,

            apiFlagChecker = apiFlagChecker
        )
    }

    // Every client type except Browser counts as preferring offline sign-in.
    private val prefersOfflineNonInteractiveSignIn: Boolean
        get() = clientType != ClientType.Browser

    // Remembers the last substorage so that sign-out can clear it
    private var clientPersistenceSubstorage: Persistence? = null

    // Storage is partitioned by the token payload's sub value. The chosen substorage is also
    // remembered so a sign-out can clear it.
    private fun clientPersistenceSubstorage(tokenInfo: TokenInfo): Persistence =
        clientPersistence
            .substorage(tokenInfo.payload().sub)
            .also { clientPersistenceSubstorage = it }

    // Storage is cleared first. Session termination then runs while the workspace and its lifetime
    // are still active. Finally the property is cleared and the lifetime advanced, which ends the
    // old workspace.
    override suspend fun signOut(terminateSessions: Boolean, clearStorage: Boolean) {

        if (clearStorage) {
            clientPersistenceSubstorage?.clear()
            authPersistence.clear()
        }
        if (terminateSessions) {
            workspace.value?.let { doTerminateAuthSessions(it) }
        }
        workspace.value = null
        workspaceLifetimes.next()
    }

    // Follows the same order as signOut, but asks the subclass to remove the refresh token instead
    // of terminating sessions.
    override suspend fun signOutWithRefreshToken(clearStorage: Boolean) {
        if (clearStorage) {
            clientPersistenceSubstorage?.clear()
            authPersistence.clear()
        }
        workspace.value?.let { doRemoveRefreshToken(it) }
        workspace.value = null
        workspaceLifetimes.next()
    }

    // A missing or empty text yields null. Any read or parse failure also deletes the key, so
    // later calls do not keep failing on the same stored text.
    private suspend fun workspaceStateFromPersistence(): WSS? {
        return try {
            val workspaceStateText = authPersistence.get("workspace-state-key")
            when {
                workspaceStateText.isNullOrEmpty() -> {
                    log.debug { "Workspace state is null or empty" }
                    null
                }
                else -> parseWorkspaceState(workspaceStateText)
            }
        } catch (t: Throwable) {
            authPersistence.delete("workspace-state-key")
            log.warn(t) { "Can not get workspace state from persistence." }
            null
        }
    }

    // The status subscription is bound to wsLifetime. On AuthFailed, the handler is launched on
    // the ui dispatcher under Lifetime.Eternal, so it is not tied to the workspace lifetime.
    private fun newWorkspace(ws: WS, wsLifetime: Lifetime) {
        ws.client.connectionStatus.forEach(wsLifetime) {
            if (it is ConnectionStatus.AuthFailed) {
                launch(Lifetime.Eternal, ui, block = AbstractWorkspaceManagerNewWorkspaceClosure1x1(this@AbstractWorkspaceManager, it))
            }
        }

        // Every profile update re-serializes the workspace's current state, using the client's
        // present token, under the same key sign-in reads.
        updateMyProfile(ws) {
            authPersistence.put("workspace-state-key", printWorkspaceState(ws.currentState(ws.client.token)))
        }

        // The workspace is published last, after its subscriptions are in place.
        workspace.value = ws
    }
}
