package circlet.permissions.permTokens

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.auth.permanentTokens.ES_PermanentToken
import circlet.permissions.rightsList.RightWithStateVm
import circlet.workspaces.Workspace
import circlet.platform.api.KotlinXDateTime
import runtime.reactive.MutableProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty

/**
 * The editor of a permanent token of a list: its name, expiry and scope start from the token's; a token
 * list hands it to its update call.
 */
class ExistingPermanentTokenVM(
    ctx: VMCtx,
    val workspace: Workspace,
    val showEditScopeRightsDialog: (PermissionContextApi, List<RightDescriptorDTO>, (List<RightWithStateVm>) -> Unit) -> Unit,
    val token: ES_PermanentToken
) : VMBase(ctx) {
    /**
     * Editing these properties leaves token as it was loaded.
     */
    val name: MutableProperty<String> = mutableProperty(token.name)
    val expires: MutableProperty<KotlinXDateTime?> = mutableProperty(token.expires)
    /**
     * The scope starts from the token's scope text.
     */
    val scopeVm: PermanentTokenScopeVm = PermanentTokenScopeVm(token.scope)
}
