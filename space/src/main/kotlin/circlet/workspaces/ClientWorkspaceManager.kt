package circlet.workspaces

import circlet.platform.api.ClientInfo
import circlet.platform.api.ClientType
import circlet.platform.api.KDateTime
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.client.ApiFlagChecker
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.product.Metrics
import circlet.platform.workspaces.AbstractWorkspaceManager
import circlet.platform.workspaces.WorkspaceConfiguration
import circlet.platform.workspaces.WorkspaceManagerHost
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence
import runtime.persistence.PersistenceConfiguration

/**
 * The workspace manager of the API clients: a workspace is the signed-in client and its server,
 * its state is the token.
 */
internal class ClientWorkspaceManager(
    lifetime: Lifetime,
    host: WorkspaceManagerHost,
    clientPersistence: Persistence,
    authPersistence: Persistence,
    persistenceConfiguration: PersistenceConfiguration,
    wsConfig: WorkspaceConfiguration,
    clientType: ClientType,
    clientInfo: ClientInfo?,
    metrics: Metrics?,
    apiFlagChecker: ApiFlagChecker?
) : AbstractWorkspaceManager<Workspace, WorkspaceState>(
    lifetime, host, clientPersistence, authPersistence, persistenceConfiguration, wsConfig, clientType, clientInfo,
    null, metrics, apiFlagChecker
), WorkspaceManager {
    override suspend fun createWorkspaceState(client: KCircletClient): WorkspaceState = WorkspaceState(client.token)

    override suspend fun createWorkspace(wsLifetime: Lifetime, client: KCircletClient, state: WorkspaceState): Workspace =
        ClientWorkspace(wsLifetime, wsConfig.server, client)

    override fun updateMyProfile(ws: Workspace, onUpdated: suspend () -> Unit) {
    }

    override suspend fun doTerminateAuthSessions(ws: Workspace) {
    }

    override fun printWorkspaceState(state: WorkspaceState): String =
        listOf(state.token.accessToken, state.token.expires?.value ?: "", state.token.refreshToken ?: "", state.token.logoutUrl)
            .joinToString("\n")

    override suspend fun parseWorkspaceState(text: String): WorkspaceState {
        val (accessToken, expires, refreshToken, logoutUrl) = text.split("\n")
        return WorkspaceState(TokenInfo(accessToken, expires.ifEmpty { null }?.let { KDateTime(it) }, refreshToken.ifEmpty { null }, logoutUrl))
    }

    private class ClientWorkspace(
        override val lifetime: Lifetime,
        override val server: String,
        override val client: KCircletClient
    ) : Workspace {
        override fun currentState(token: TokenInfo): WorkspaceState = WorkspaceState(token)
    }
}
