/*
 * Shows the applications authorized in one project's permission context as a paged, reloadable
 * list, and lets the caller revoke an authorization. The list cell rebuilds its pager whenever
 * reload runs, and removeAuthorization always ends by calling reload so the revoked app drops out
 * of the list.
 */
package circlet.services.apps.auth

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.identifier
import circlet.client.api.impl.applicationContexts
import circlet.common.permissions.NsAdmin
import circlet.permissions.PermissionsVm
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import circlet.subscriptions.ContextWithStatus
import circlet.subscriptions.createContextWithStatus
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.reactive.ManualCellImpl
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.repeatableCell

class AuthorizedApplicationsVm(
        override val lifetime: Lifetime,
        val client: KCircletClient,
        val permissions: PermissionsVm,
        val projectComplete: PR_ProjectComplete,
        val me: String
) : Lifetimed {
    val permissionCtx = ProjectPermissionContext(projectComplete.project)

    /**
     * True only when the permissions view model grants NamespaceAdministrator for this project.
     */
    val canManage: Property<Boolean> = derived { permissions.hasPermission(projectComplete, NsAdmin.NamespaceAdministrator) }

    val applicationsWithStatus: ManualCellImpl<XPagedListOnFlux<ContextWithStatus>?> = repeatableCell(null) {
        // Pages hold 10 entries, and each entry is identified by its app id.
        xPagedListOnFlux(client, 10, { it.app.id }, true) { batch ->
            with(applicationContexts(client.api).getAuthorizedApplicationsFull(permissionCtx.identifier, batch)) {
                // Keeps the server's next cursor and total count, and wraps each result with
                // createContextWithStatus.
                Batch<ContextWithStatus>(
                    next,
                    totalCount,
                    data.map { createContextWithStatus(it) }
                )
            }
        }
    }

    fun reload() {
        applicationsWithStatus.repeat()
    }

    suspend fun removeAuthorization(app: ES_App) {
        applicationContexts(client.api)
            .removeAuthorization(app.identifier, permissionCtx.identifier)
        // Runs only after the suspended removal call returns, so the refetched list no longer
        // includes the app.
        reload()
    }
}
