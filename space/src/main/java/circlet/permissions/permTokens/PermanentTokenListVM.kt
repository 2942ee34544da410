/*
 * Base view model for a permanent-token list: it holds the loaded tokens and runs create, update,
 * scope-update and revoke through abstract do* hooks that subclasses bind to a concrete API. The
 * list is built by load(refresh), so bumping the refresh counter makes it fetch again.
 * createToken, updateToken and revoke reload after their hook returns. updateScope does not
 * reload, so the list keeps its earlier data until the next reload.
 */
package circlet.permissions.permTokens

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.auth.permanentTokens.ES_PermanentToken
import circlet.permissions.rightsList.RightWithStateVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.batchAll
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty

abstract class PermanentTokenListVM(
    ctx: VMCtx,
    val workspace: Workspace
) : VMBase(ctx) {

    /**
     * The counter only signals that a change happened; the load body never reads its value.
     */
    private val refresh: MutableProperty<Int> = mutableProperty(0)
    val permanentTokens: LoadingProperty<List<ES_PermanentToken>> = load(refresh) {
        // batchAll asks for every token at once, and only the batch's data list is kept.
        val tokensBatch = doGetAll(batchAll)
        tokensBatch.data
    }

    abstract val hasCreatePermission: Property<Boolean>
    abstract val hasUpdatePermission: Property<Boolean>
    abstract val hasRevokePermission: Property<Boolean>

    abstract fun newPermanentTokenVM(lifetime: Lifetime): NewPermanentTokenVM
    /**
     * Unlike newPermanentTokenVM, which each subclass builds, the edit view model takes its dialog
     * callback from the caller.
     */
    fun editPermanentTokenVM(
        lifetime: Lifetime,
        showEditScopeRightsDialog: (
            PermissionContextApi,
            List<RightDescriptorDTO>,
            (List<RightWithStateVm>) -> Unit
        ) -> Unit,
        token: ES_PermanentToken
    ): ExistingPermanentTokenVM =
        ExistingPermanentTokenVM(nestedVmCtx(lifetime), workspace, showEditScopeRightsDialog, token)

    protected abstract suspend fun doCreate(tokenVM: NewPermanentTokenVM): Pair<ES_PermanentToken, String>
    protected abstract suspend fun doGetAll(batchInfo: BatchInfo): Batch<ES_PermanentToken>
    protected abstract suspend fun doUpdate(tokenVM: ExistingPermanentTokenVM)
    protected abstract suspend fun doUpdateScope(permanentTokenId: String, scope: String)
    protected abstract suspend fun doDelete(permanentTokenId: String)

    suspend fun createToken(tokenVM: NewPermanentTokenVM): String {
        val res = doCreate(tokenVM).second
        // reload only bumps the counter and returns; the new fetch runs through the loading
        // property, not inside this call.
        reload()
        return res
    }

    suspend fun updateScope(permanentTokenId: String, scope: String) {
        doUpdateScope(permanentTokenId, scope)
    }

    suspend fun updateToken(tokenVM: ExistingPermanentTokenVM) {
        doUpdate(tokenVM)
        reload()
    }

    suspend fun revoke(permanentToken: ES_PermanentToken) {
        doDelete(permanentToken.id)
        reload()
    }

    private fun reload() {
        // Any change to the value retriggers the load, so adding 1 each time is enough to force a
        // refetch.
        refresh.value += 1
    }
}
