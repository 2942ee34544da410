package circlet.permissions.permTokens

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.permissions.rightsList.RightWithStateVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.oauth.XScope
import circlet.workspaces.Workspace
import runtime.reactive.MutableProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty

/**
 * The editor of a permanent token not yet made: its name and expiry start from the given values, its
 * scope from all rights; a token list hands it to its create call.
 */
class NewPermanentTokenVM(
    ctx: VMCtx,
    val workspace: Workspace,
    val showEditScopeRightsDialog: (PermissionContextApi, List<RightDescriptorDTO>, (List<RightWithStateVm>) -> Unit) -> Unit,
    name: String,
    expires: KotlinXDateTime?
) : VMBase(ctx) {
    /**
     * Editing starts from the values the caller passed.
     */
    val name: MutableProperty<String> = mutableProperty(name)
    val expires: MutableProperty<KotlinXDateTime?> = mutableProperty(expires)
    /**
     * A new token's scope starts as all rights, in XScope.All's serialized form.
     */
    val scopeVm: PermanentTokenScopeVm = PermanentTokenScopeVm(XScope.All.serialize())
}
