/*
 * Supplies the rights list for a single permission context. It fetches the rights the permission
 * editor offers for that context, keeps only those the current user holds there, and starts a
 * right switched on when its code is in rightCodes. Saving makes no server call: it just passes
 * the edited list to onSave.
 */
package circlet.permissions.rightsList

import circlet.client.api.GlobalPermissionContext
import circlet.client.api.PermissionContextApi
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.impl.permissionEditor
import circlet.permissions.presentation
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

/**
 * Simple implementation of the [RightsListVmSource] interface which is needed if we are only interested in configuring
 * the rights for some scope inside some context and should not request some rights elsewhere
 */
class RightsListVmSourceForScopeRights(
    val workspace : Workspace,
    val context : PermissionContextApi,
    val rightCodes : Set<String>,
    val onSave : (List<RightWithStateVm>) -> Unit = {}
) : RightsListVmSource {

    override suspend fun XTrackable.allRights(): List<RightDescriptorDTOWithState> {

        val availableRights = workspace.client.api.permissionEditor().rightsAvailableForScopeInContext(context.identifier)
        return  availableRights
            .filter {
                // Only global and project contexts are checked; any other context drops every
                // right, which leaves the list empty.
                if (context is GlobalPermissionContext) {
                    getLive(workspace.permissions.hasPermissionGloballyUnsafe(it.rightCode))
                } else if (context is ProjectPermissionContext) {
                    getLive(workspace.permissions.hasPermission((context as ProjectPermissionContext).project, it.rightCode))
                } else {
                    false
                }
            }.map {
            // Every entry is editable; with rightCodes = {"A"}, a held right "A" starts on and a
            // held right "B" starts off.
            RightDescriptorDTOWithState(it, rightCodes.contains(it.rightCode), null, true)
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>, comment: String?) {
        onSave(rights)
    }

    override fun getDisplayStatus(): Boolean = false

    override fun getHeader(): String = "Permissions in the ${context.presentation(workspace).kindNameCaps}"
}
