/*
 * Backs the permanent-token list of one application by wiring the application permanent-token API
 * into the generic list view model, with every call keyed by applicationRef.identifier. All three
 * permission properties come from one shared check that is false whenever appIsManaged is true.
 * For managed apps, doGetAll returns an empty batch without calling the server, so such apps show
 * no tokens and offer no edit actions. New tokens are always created with XScope.All, and their
 * scope can be changed afterwards through doUpdateScope.
 */
package circlet.permissions.permTokens

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.identifier
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.client.api.impl.applicationPermanentTokens
import circlet.common.permissions.SystemAdmin
import circlet.permissions.rightsList.RightWithStateVm
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.kOption
import circlet.platform.api.oauth.XScope
import circlet.platform.client.resolve
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.emptyBatch
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.XTrackable
import runtime.reactive.derived

class ApplicationPermanentTokenListVM(
    ctx: VMCtx,
    workspace: Workspace,
    val showEditScopeRightsDialog: (PermissionContextApi, List<RightDescriptorDTO>, (List<RightWithStateVm>) -> Unit) -> Unit,
    val applicationRef: Ref<ES_App>,
    private val appIsManaged: Property<Boolean>
) : PermanentTokenListVM(ctx, workspace) {

    /**
     * Create, update and revoke all use the same rule, so the three properties always agree. Each
     * is re-derived when any value read in that rule changes.
     */
    override val hasCreatePermission: Property<Boolean> = derived {
        hasEditPermissions()
    }

    override val hasUpdatePermission: Property<Boolean> = derived {
        hasEditPermissions()
    }

    override val hasRevokePermission: Property<Boolean> = derived {
        hasEditPermissions()
    }

    // Tokens of managed apps are read-only; otherwise the app owner or a superadmin may edit them
    private fun XTrackable.hasEditPermissions(): Boolean {
        val app = applicationRef.resolve()
        // The managed flag is checked first, so for a managed app neither permission query is
        // read. Otherwise either app ownership or global Superadmin is enough; getLive makes the
        // result track both queries.
        return !appIsManaged.live && (getLive(workspace.permissions.isAppOwner(app)) || getLive(workspace.permissions.hasPermissionGlobally(SystemAdmin.Superadmin)))
    }

    /**
     * The new-token view model gets a context nested under the given lifetime. It starts with an
     * empty string and null as its last two arguments.
     */
    override fun newPermanentTokenVM(lifetime: Lifetime): NewPermanentTokenVM =
        NewPermanentTokenVM(nestedVmCtx(lifetime), workspace, showEditScopeRightsDialog, "", null)

    /**
     * The API result is forced with !!, so a null reply throws instead of returning. The String
     * half of the pair is what createToken hands back to its caller.
     */
    override suspend fun doCreate(tokenVM: NewPermanentTokenVM): Pair<ES_ApplicationPermanentToken, String> =
        workspace.client.api.applicationPermanentTokens().createPermanentToken(
            application = applicationRef.identifier,
            name = tokenVM.name.value,
            scope = XScope.All.serialize(),
            expires = tokenVM.expires.value
        )!!

    /**
     * appIsManaged is read with .value here, not tracked, so the check runs only when the base
     * class reloads the list.
     */
    override suspend fun doGetAll(batchInfo: BatchInfo): Batch<ES_ApplicationPermanentToken> =
        if (!appIsManaged.value)
            workspace.client.api.applicationPermanentTokens().permanentTokens(
                batchInfo,
                application = applicationRef.identifier
            )!!
        else emptyBatch()

    override suspend fun doUpdate(tokenVM: ExistingPermanentTokenVM) {
        // Name and expiry come from the edit view model, and the scope slot is left null. Scope is
        // sent separately through doUpdateScope.
        workspace.client.api.applicationPermanentTokens().updatePermanentToken(
            applicationRef.identifier, tokenVM.token.id, tokenVM.name.value, null, tokenVM.expires.value.kOption()
        )
    }

    override suspend fun doUpdateScope(permanentTokenId: String, scope: String) {
        // This mirrors doUpdate the other way round: only the scope is given, with a null name and
        // KOption.None for expiry.
        workspace.client.api.applicationPermanentTokens().updatePermanentToken(
            applicationRef.identifier, permanentTokenId, null, scope, KOption.None
        )
    }

    override suspend fun doDelete(permanentTokenId: String) {
        workspace.client.api.applicationPermanentTokens().deletePermanentToken(
            application = applicationRef.identifier,
            tokenId = permanentTokenId
        )
    }
}
