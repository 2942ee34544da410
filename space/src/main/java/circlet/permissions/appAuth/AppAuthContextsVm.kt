/*
 * Fetches the permission contexts an application is authorized in and exposes them as a reactive
 * list. Each entry is paired with a status and an authorization page location via
 * createContextWithStatus. The raw fetch and the derived list are both repeatable cells, and the
 * derived cell reads the raw one through getLive. Removing an authorization calls the API and then
 * reloads both cells.
 */
package circlet.permissions.appAuth

import circlet.client.api.GlobalPermissionContext
import circlet.client.api.Navigator
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.apps.ApplicationAuthorizationInContext
import circlet.client.api.apps.identifier
import circlet.client.api.apps.ES_App
import circlet.client.api.auth.serialize
import circlet.client.api.impl.applicationContexts
import circlet.subscriptions.ContextWithStatus
import circlet.subscriptions.createContextWithStatus
import circlet.workspaces.Workspace
import runtime.reactive.ManualCellImpl
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.routing.Location
import runtime.reactive.repeatableCell

class AppAuthContextsVm(
    ctx: VMCtx,
    val workspace: Workspace,
    val app: ES_App,
    val filterContexts: (PermissionContextApi) -> Boolean = { true },
    val getAuthorizationPageLocation: (PermissionContextIdentifier) -> Location
    = { context -> Navigator.extensions.installedApplications.app(app).authorization(context.serialize() ) }
) : VMBase(ctx) {
    // Global contexts are never listed
    private val contexts: ManualCellImpl<List<ApplicationAuthorizationInContext>> = repeatableCell(emptyList()) {
        // filterContexts accepts every context by default, so by default only the global context
        // is dropped.
        applicationContexts(workspace.client.api).getAuthorizedContextsFull(app.identifier)
            .filter { it.context !is GlobalPermissionContext && filterContexts(it.context) }
    }

    // By default getAuthorizationPageLocation serializes the context identifier into this app's
    // authorization route.
    val contextWithStatus : ManualCellImpl<List<ContextWithStatus>> = repeatableCell(emptyList()) {
        getLive(contexts).map { context -> createContextWithStatus(context, getAuthorizationPageLocation) }
    }

    fun reload() {
        // The raw fetch is repeated before the list derived from it.
        contexts.repeat()
        contextWithStatus.repeat()
    }

    suspend fun removeAuthorization(identifier: PermissionContextIdentifier) {
        // If this call throws, reload is skipped and both lists keep their previous entries.
        applicationContexts(workspace.client.api).removeAuthorization(app.identifier, identifier)
        reload()
    }
}
