/*
 * Loads one application's authorized rights in one permission context into a repeatable cell, then
 * derives filtered, ordered and grouped right lists from it for display. Approve, reject, delete
 * and approve-all each send a batch of right updates through the applicationRights API and then
 * call reload, which re-runs the fetch so every derived list recomputes. Editing is offered to the
 * app's owner or to a global superadmin. The namespace authorization action only opens the dialog
 * through the callback passed in.
 */
package circlet.permissions.appAuth

import circlet.applications.presentableKindNameCaps
import circlet.applications.presentableName
import circlet.client.api.Navigator
import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.getIdentifier
import circlet.client.api.auth.serialize
import circlet.client.api.impl.applicationContexts
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.common.permissions.SystemAdmin
import circlet.permissions.presentation
import circlet.workspaces.Workspace
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.repeatableCell
import runtime.routing.Location

class AppAuthInContextVm(
    vmCtx: VMCtx,
    private val workspace: Workspace,
    private val showAuthorizeInContextDialog: (ES_App, PermissionContextChooserMode, getAuthPageLocation: (PermissionContextIdentifier) -> Location) -> Unit,
    val app: ES_App,
    val context: PermissionContextApi,
    private val getAuthPageLocation: (PermissionContextIdentifier) -> Location = {
        Navigator.extensions.installedApplications.app(app).authorization(it.serialize())
    },
    val allRightCodes: Set<String>? = null
) : VMBase(vmCtx) {

    // True when either permission check is live-true; each getLive subscription makes the value
    // update when that permission changes.
    val canEdit = derived {
        getLive(workspace.permissions.isAppOwner(app)) || getLive(workspace.permissions.hasPermissionGlobally(SystemAdmin.Superadmin))
    }

    val action = derived {
        AuthorizationAction("Authorize in namespace", "authorize.in.project") {
            showAuthorizeInContextDialog(app, PermissionContextChooserMode.Namespace, getAuthPageLocation)
        }
    }

    // Holds null until the first fetch completes; reload calls repeat() to run the same fetch
    // again.
    private val authContext = repeatableCell(null) {
        workspace.client.api.applicationContexts().getAuthorizedContextFull(app.getIdentifier(), context.identifier)
    }

    private val rights = derived {
        getLive(authContext)
            .rightsWithDependencies(lifetime, allRightCodes)
    }

    // Rights that are still waiting on a decision, whether never answered or previously rejected,
    // and so are candidates for approve-all.
    private val rightsToAuthorize = derived {
        getLive(rights).filter { it.right.status == RightStatus.REQUESTED || it.right.status == RightStatus.REJECTED }
    }

    // A new child view model is built each time authContext changes, and it stays null while the
    // context is not loaded.
    val allowedOpsVm = derived {
        getLive(authContext)?.let { context ->
            AppPermissionsAllowedOpsVm(vmCtx, workspace, context, allRightCodes)
        }
    }

    val hasApproveAllButton = derived {
        // Yields false whenever the child view model, its allowedOps or that property's value is
        // null. Otherwise it is true only if some pending right is also approvable.
        val actualRights = getLive(allowedOpsVm)?.allowedOps?.let { getLive(it)?.approvableRights } ?: return@derived false
        val needToApprove = getLive(rightsToAuthorize)
        needToApprove.any { it.right.rightCode in actualRights }
    }

    val rightsToShow = derived {
        getLive(rights).filter { it.right.status != RightStatus.NONE }
    }

    // Orders rights as requested, then granted, then rejected. For example, statuses [GRANTED,
    // REJECTED, REQUESTED] become [REQUESTED, GRANTED, REJECTED]. Rights with any other status are
    // dropped.
    val rightsToOverview = derived {
        val rights = getLive(rightsToShow)
        rights.filter { it.right.status == RightStatus.REQUESTED } +
        rights.filter { it.right.status == RightStatus.GRANTED } +
        rights.filter { it.right.status == RightStatus.REJECTED }
    }

    // Flattens to a header followed by that group's rights. groupBy keeps groups in order of first
    // appearance.
    val rightsGroupsToShow = derived {
        getLive(rightsToShow).groupBy { it.right.group }.flatMap { (group, rights) ->
            listOf(RightOrGroup.Group(group.title)) + rights.map { RightOrGroup.Right(it) }
        }
    }

    val collapsed = mutableProperty(true)

    fun reload() {
        authContext.repeat()
    }

    suspend fun approve(right: RightWithDependencies) {
        updateRightStatus(right, RightStatus.GRANTED)
    }

    suspend fun reject(right: RightWithDependencies) {
        updateRightStatus(right, RightStatus.REJECTED)
    }

    suspend fun delete(right: RightWithDependencies) {
        updateRightStatus(right, RightStatus.NONE)
    }

    suspend fun approveAll() {
        // Grants every approvable right, not only the pending ones. If the ops are not loaded yet,
        // an empty update list is sent.
        val approvableRights = allowedOpsVm.value?.allowedOps?.value?.approvableRights ?: emptyList()
        workspace.client.api.applicationRights().updateAuthorizedRights(
            app.getIdentifier(),
            context.identifier,
            approvableRights.map {
                RightUpdateDTO(it, RightStatus.GRANTED)
            }
        )
        reload()
    }

    private suspend fun updateRightStatus(right: RightWithDependencies, status: RightStatus) {
        val updates = mutableListOf<RightUpdateDTO>()
        // granting pulls in dependencies; removing or rejecting cascades to dependents
        fun collectUpdates(right: RightWithDependencies) {
            // Stops the walk at rights already in the target status, so their dependencies and
            // dependents are not visited.
            if (right.right.status == status) {
                // nothing to do
                return
            }
            updates.add(RightUpdateDTO(right.right.rightCode, status))
            when (status) {
                // Clearing a right clears every dependent, whatever its status.
                RightStatus.NONE -> right.dependent.forEach {
                    collectUpdates(it)
                }

                // Requesting is not an operation here, so error() throws IllegalStateException.
                RightStatus.REQUESTED -> error("unsupported")
                // For example, granting B, which depends on a requested A, sends [B GRANTED, A
                // GRANTED].
                RightStatus.GRANTED -> right.dependencies.forEach {
                    collectUpdates(it)
                }
                // Only granted or requested dependents are rejected too. A dependent with status
                // NONE stays untouched.
                RightStatus.REJECTED -> right.dependent.forEach {
                    if (it.right.status == RightStatus.GRANTED || it.right.status == RightStatus.REQUESTED) {
                        collectUpdates(it)
                    }
                }
            }
        }
        collectUpdates(right)
        workspace.client.api.applicationRights().updateAuthorizedRights(
            app.getIdentifier(),
            context.identifier,
            updates
        )
        // Refetches so the lists show the statuses the server now holds.
        reload()
    }

    // The context kind name comes from the workspace-aware presentation of the permission context.
    fun authorizeInContextHeader() =
        "Authorize ${app.presentableName()} ${app.presentableKindNameCaps()} in the ${context.presentation(workspace).kindNameCaps}"

    fun authorizationInContextHeader() =
        "Authorization in the ${context.presentation(workspace).kindNameCaps}"
}
