package circlet.permissions.permTokens

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.auth.permanentTokens.ES_PermanentToken
import circlet.permissions.rightsList.RightWithStateVm
import circlet.workspaces.Workspace
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

/**
 * The editor of a permanent token of a list; a token list hands it to its update call.
 */
class ExistingPermanentTokenVM(
    ctx: VMCtx,
    val workspace: Workspace,
    val showEditScopeRightsDialog: (PermissionContextApi, List<RightDescriptorDTO>, (List<RightWithStateVm>) -> Unit) -> Unit,
    val token: ES_PermanentToken
) : VMBase(ctx)
