/*
 * Loads the application's required rights, keeps only those with status REQUESTED, and derives a
 * label from how many there are. reload re-runs the same request, and the text follows the new
 * list.
 */
package circlet.permissions.appAuth

import circlet.client.api.RightDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.identifier
import circlet.client.api.impl.applicationRights
import circlet.common.permissions.RightStatus
import circlet.workspaces.Workspace
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.getLiveLoaded
import runtime.reactive.repeatableLoadingProperty

class RequiredRightsCountVm(ctx: VMCtx, val workspace: Workspace, val app: ES_App) : VMBase(ctx) {

    val rights = repeatableLoadingProperty<List<RightDTO>> {
        workspace.client.api.applicationRights().getRequiredRights(app.identifier).filter { it.status == RightStatus.REQUESTED }
    }

    /**
     * For example, three requested rights give "Required permissions 3", and an empty list gives
     * "Configure requirements".
     */
    val requiredRightsText = derivedLoading {
        val requiredRights = getLiveLoaded(rights)
        if (!requiredRights.any()) {
            "Configure requirements"
        }
        else {
            "Required permissions ${requiredRights.size}"
        }
    }

    fun reload() {
        rights.repeat()
    }
}
