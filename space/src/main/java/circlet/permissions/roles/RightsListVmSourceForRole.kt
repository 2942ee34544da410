/*
 * Backs the rights list for one role. It loads the role's permissions from the permission editor
 * and shows a right as on when its status is granted, rejected or requested, or when its code is
 * in commonImmutableRightCodes. save writes the toggles back to the role and then fires saved.
 */
package circlet.permissions.roles

import circlet.client.api.RoleDTO
import circlet.client.api.RightUpdateDTO
import circlet.client.api.impl.permissionEditor
import circlet.common.permissions.RightStatus
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.rightsList.RightsListVmSource
import circlet.workspaces.Workspace
import runtime.reactive.Signal
import runtime.reactive.XTrackable
import runtime.reactive.fire

class RightsListVmSourceForRole(private val workspace: Workspace,
                                private val role: RoleDTO,
                                private val hasEditPermission: Boolean,
                                private val commonImmutableRightCodes: Set<String>) : RightsListVmSource {

    val saved : Signal<Unit> = Signal.create()

    override suspend fun XTrackable.allRights(): List<RightDescriptorDTOWithState> {

        val editor = workspace.client.api.permissionEditor()
        val rolePermissions = editor.getRolePermissions(role.roleId)
        return rolePermissions.map {
            val immutable = commonImmutableRightCodes.contains(it.rightCode)
            // A right is editable only when the server allows it, the caller has edit permission
            // and the right is not immutable, so immutable rights always show as on but locked.
            RightDescriptorDTOWithState(it.toRightDescriptorDTO(), (setOf(RightStatus.GRANTED, RightStatus.REJECTED, RightStatus.REQUESTED).contains(it.status)) or immutable, null, it.editable && hasEditPermission && !immutable)
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>, comment: String?) {
        val editor = workspace.client.api.permissionEditor()
        val roleId = role.roleId
        // only allow editing non-immutable rights.
        editor.updateRoleRights(roleId, rights.filter {  !commonImmutableRightCodes.contains(it.right.right.rightCode) }.map {
            // A right toggled on is sent as GRANTED and any other as NONE, so a rejected or
            // requested right that is switched off becomes NONE.
            RightUpdateDTO(it.right.right.rightCode, if (it.toggled.value) RightStatus.GRANTED else RightStatus.NONE)
        })
        // This runs only after updateRoleRights returns, so if that call throws, listeners are not
        // notified.
        saved.fire()
    }

    override fun getDisplayStatus(): Boolean  = true

    override fun getHeader(): String  = "Edit role permissions"
}
