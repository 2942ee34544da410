/*
 * Turns an authenticated client into a Workspace and manages its sign-out, as the hooks of
 * AbstractWorkspaceManager. createWorkspaceState reads the current user's info and the client
 * token into a WorkspaceState, and createWorkspace takes that state to build the Workspace, so the
 * state comes first. Profile settings are then copied into the workspace's properties and kept
 * current while the workspace lifetime lasts. The state is written to and read from text through
 * the workspaceStateToString and workspaceStateFromString pair.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.client.api.AppSettings
import circlet.client.api.PeopleArena
import circlet.client.api.impl.authenticationSessions
import circlet.client.api.impl.me
import circlet.client.api.impl.oAuthConsentService
import circlet.platform.api.ARecord
import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.property
import circlet.platform.client.resolve
import circlet.platform.metrics.Telemetry
import circlet.platform.metrics.product.Metrics
import circlet.platform.workspaces.AbstractWorkspaceManager
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.DarkTheme
import runtime.RpcException
import runtime.Ui
import runtime.darkTheme
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration

class WorkspaceManagerImpl(
    val lifetime: Lifetime,
    val settings: AppSettings?,
    host: WorkspaceManagerHost,
    clientPersistence: Persistence,
    authPersistence: Persistence,
    persistenceConfiguration: PersistenceConfiguration,
    wsConfig: WorkspaceConfiguration,
    clientType: ClientType = ClientType.Other,
    clientInfo: ClientInfo? = null,
    telemetry: Telemetry? = null,
    metrics: Metrics? = null,
    val browserTabsBus: BrowserTabsBus? = null,
    apiFlagChecker: ApiFlagChecker? = null
) : AbstractWorkspaceManager<Workspace, WorkspaceState>(
    lifetime, host, clientPersistence, authPersistence, persistenceConfiguration, wsConfig, clientType, clientInfo,
    telemetry, metrics, apiFlagChecker
), WorkspaceManager {
    /**
     * Makes one info call through the client's API and pairs the result with the client's token.
     */
    override suspend fun createWorkspaceState(client: KCircletClient): WorkspaceState {
        val me = me(client.api)
        val info = me.info()
        return toWorkspaceState(info, client.token)
    }

    override suspend fun createWorkspace(wsLifetime: Lifetime, client: KCircletClient, state: WorkspaceState): Workspace {
        // Looks the people arena up without loading it fully; the cast throws if the arena is not
        // a ClientArena.
        val ppl = client.arena.lookupArena(PeopleArena.prefix, loadFully = false, trace = "createWorkspace") as ClientArena
        val profile = state.profile as ARecord
        // The reference is built from the stored profile's id and arena id and resolves through
        // the client's own arena.
        val ref = Ref<ARecord>(profile.id, profile.arenaId, client.arena as RefResolver)
        val record = ppl.lookupRef(ref)
        // Make sure the own profile is known to the people arena before the workspace is built
        if (record == null) {
            // Applied only when the lookup found nothing, so a record already in the arena is left
            // as it is.
            ppl.unsafeApplyOptimisticUpdate(listOf(state.profile))
        }
        return Workspace(wsLifetime, wsConfig.server, client, settings, wsConfig.http, state, browserTabsBus)
    }

    override fun updateMyProfile(ws: Workspace, onUpdated: suspend () -> Unit) {
        // Returns at once; the profile is loaded later on the Ui dispatcher, and the work stops if
        // the workspace lifetime ends.
        launch(ws.lifetime, Ui) { setup(ws, onUpdated) }
    }

    private suspend fun setup(ws: Workspace, onUpdated: suspend () -> Unit) {
        ws.setupMyProfileState(onUpdated)
    }

    override suspend fun doRemoveRefreshToken(ws: Workspace) {
        oAuthConsentService(ws.client.api).removeSelfRefreshToken()
    }

    override suspend fun doTerminateAuthSessions(ws: Workspace) {
        try {
            authenticationSessions(ws.client.api).signOut()
        } catch (e: RpcException) {
            // An authentication error counts as a finished sign-out; any other RPC failure, and
            // any non-RPC exception, reaches the caller.
            if (e.failure.authenticationError != null) {
                // expected exception
            } else {
                throw e
            }
        }
    }

    override fun printWorkspaceState(state: WorkspaceState): String =
        workspaceStateToString(state)

    override suspend fun parseWorkspaceState(text: String): WorkspaceState =
        workspaceStateFromString(text)
}

/**
 * Copies one snapshot of the user's info into the workspace, calls onUpdated once, then calls it
 * again for every later profile value.
 */
internal suspend fun Workspace.setupMyProfileState(onUpdated: suspend () -> Unit) {
    val meInfo = me(client.api).info()
    profilePic.value = meInfo.profilePic
    preferredLanguage.value = meInfo.preferredLanguage.id
    englishLanguage.value = meInfo.englishLanguage.resolve()
    navBarMenuItems.value = meInfo.navBarMenuItems
    typographySettings.value = meInfo.typographySettings
    firstDayOfWeek.value = meInfo.firstDayOfWeek
    themeName.value = meInfo.themeName
    todoFilters.value = meInfo.todoFilters
    // Both the initial value and the current value are set to DISABLED, whatever theme name the
    // server sent.
    initialDarkTheme.fire(DarkTheme.DISABLED)
    darkTheme.value = DarkTheme.DISABLED
    onUpdated()
    // The subscription lasts for the workspace lifetime, and each value launches its own Ui job.
    meInfo.profile.property().forEach(lifetime) { me ->
        launch(lifetime, Ui) {
            // The qualified this is needed because the lambda parameter me hides the workspace's
            // me property.
            this@setupMyProfileState.me.value = me
            onUpdated()
        }
    }
}
