/*
 * Backs the list of rights an application declares as required, without tying them to any one
 * permission context. Loading marks each right as selected or not, with no status shown. Saving
 * turns each toggle into a request or a cleared entry and passes the caller's flag for authorized
 * contexts on to the API.
 */
package circlet.permissions.appAuth

import circlet.applications.presentableKindNameCaps
import circlet.applications.presentableName
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.identifier
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.rightsList.RightsListVmSource
import circlet.workspaces.Workspace
import runtime.reactive.XTrackable

class RightsListVmSourceForRequiredRights(
    val workspace: Workspace,
    private val app: ES_App
) : RightsListVmSource {

    override fun getHeader(): String =
        "Required Permissions for ${app.presentableName()} ${app.presentableKindNameCaps()}"

    override fun getDisplayStatus(): Boolean =
        false

    override suspend fun XTrackable.allRights(): List<RightDescriptorDTOWithState> {
        val applicationRights = workspace.client.api.applicationRights()
        return applicationRights.getRequiredRights(app.identifier).map {
            val toRightDescriptorDTO = it.toRightDescriptorDTO()
            // Selected when the status is GRANTED, REJECTED or REQUESTED. The status is passed as
            // null, which fits getDisplayStatus returning false.
            RightDescriptorDTOWithState(
                toRightDescriptorDTO,
                it.status in setOf(RightStatus.GRANTED, RightStatus.REJECTED, RightStatus.REQUESTED),
                null,
                true
            )
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>, comment: String?) {
        val applicationRights = workspace.client.api.applicationRights()
        // A toggled right becomes REQUESTED and any other becomes NONE, so saving here never
        // yields GRANTED. Every right is included, changed or not.
        val updateDTO = rights.map {
            RightUpdateDTO(
                it.right.right.rightCode,
                if (it.toggled.value) RightStatus.REQUESTED else RightStatus.NONE
            )
        }
        // The requestRightsInAuthorizedContexts flag reaches the API unchanged, and the comment
        // argument is not used here.
        applicationRights.updateRequiredRightsInternal(app.identifier, updateDTO, requestRightsInAuthorizedContexts)
    }
}
