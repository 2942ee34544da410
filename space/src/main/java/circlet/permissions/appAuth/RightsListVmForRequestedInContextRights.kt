/*
 * Backs a rights list for one application inside one permission context: it loads the rights the
 * application holds or has asked for there and writes the user's choices back. Loading and saving
 * both go through the application rights API, keyed by the application and context identifiers.
 * Save and hasRequestsToBeApprovedByAdmin both read the approvable right codes from allowedOps at
 * call time, so each sees the latest value of that property.
 */
package circlet.permissions.appAuth

import circlet.applications.presentableKindNameCaps
import circlet.applications.presentableName
import circlet.client.api.PermissionContextApi
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.identifier
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.permissions.presentation
import circlet.permissions.rightsList.RightDescriptorDTOWithState
import circlet.permissions.rightsList.RightWithStateVm
import circlet.permissions.rightsList.RightsListVmSource
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.XTrackable

class RightsListVmForRequestedInContextRights(
    private val app: ES_App,
    private val context: PermissionContextApi,
    private val allowedOps: Property<AppPermissionsAllowedOps>,
    private val workspace: Workspace,
    private val lifetime: Lifetime
) : RightsListVmSource {

    override fun getHeader(): String
        = "Requested Permissions for ${app.presentableName()} ${app.presentableKindNameCaps()} in the ${context.presentation(workspace).kindNameCaps}"

    override fun getCommentVisible(): Boolean = true

    override fun getDisplayStatus(): Boolean
        = true

    override suspend fun XTrackable.allRights(): List<RightDescriptorDTOWithState> {
        val applicationRights = workspace.client.api.applicationRights()
        // The result is fetched anew on each call; nothing is cached in this class.
        val rightsWithAuthorizationState = applicationRights.getAuthorizedRights(app.identifier, context.identifier)
        return rightsWithAuthorizationState.map { rightWithAuthState ->
            val right = rightWithAuthState.toRightDescriptorDTO()
            // A right starts selected when its status is GRANTED, REJECTED or REQUESTED, and
            // unselected otherwise, such as NONE. The raw status is kept as well, because
            // getDisplayStatus returns true.
            RightDescriptorDTOWithState(
                right,
                rightWithAuthState.status in setOf(RightStatus.GRANTED, RightStatus.REJECTED, RightStatus.REQUESTED),
                rightWithAuthState.status,
                true
            )
        }
    }

    override suspend fun save(requestRightsInAuthorizedContexts: Boolean, rights: List<RightWithStateVm>, comment: String?) {
        // Waits for the workspace permissions to load at least once before allowedOps.value is
        // read below.
        workspace.permissions.awaitFirstLoad(lifetime)
        val rightsOps = allowedOps.value
        val allowedRights = rightsOps.allApprovableRightsInContext
        val applicationRights = workspace.client.api.applicationRights()

        // Every right in the list is sent, whether or not the user changed it.
        applicationRights.updateAuthorizedRights(
            app.identifier,
            context.identifier,
            rights.map {
            val right = it.right.right.rightCode
            // A toggled right becomes GRANTED if its code is in allApprovableRightsInContext and
            // REQUESTED if not; an untoggled right becomes NONE. For example, a toggled right
            // missing from that set is saved as REQUESTED.
            RightUpdateDTO(
                right,
                if (it.toggled.value && allowedRights.contains(right)) RightStatus.GRANTED else if (it.toggled.value && !allowedRights.contains(
                        right
                    )
                ) RightStatus.REQUESTED else RightStatus.NONE
            )
        },
            comment = comment)
    }

    /**
     * True only if some right was changed, is now toggled on and is not approvable in this
     * context. Turning a right off, or on when it is approvable, gives false.
     */
    override fun hasRequestsToBeApprovedByAdmin(rights: List<RightWithStateVm>): Boolean {
        val allowedRights = allowedOps.value.allApprovableRightsInContext
        return rights.any { it.modified.value && it.toggled.value && !allowedRights.contains(it.right.right.rightCode) }
    }
}
