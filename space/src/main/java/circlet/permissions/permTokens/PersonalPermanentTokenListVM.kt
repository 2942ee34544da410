/*
 * Lists, creates, edits and revokes the personal permanent tokens of one member profile, supplying
 * the profile-specific server calls for the shared PermanentTokenListVM base. The create, update
 * and revoke permissions are reactive and are true only while the profile is the signed-in member.
 * Every do* method goes through personalPermanentTokens() and passes the identifier of profileRef,
 * so all requests target that profile's tokens.
 */
package circlet.permissions.permTokens

import circlet.client.api.PermissionContextApi
import circlet.client.api.RightDescriptorDTO
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.client.api.isMe
import circlet.client.api.auth.permanentTokens.ES_PersonalToken
import circlet.client.api.impl.personalPermanentTokens
import circlet.permissions.rightsList.RightWithStateVm
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.kOption
import circlet.platform.client.property
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.derived

class PersonalPermanentTokenListVM(
    ctx: VMCtx,
    workspace: Workspace,
    private val showEditScopeRightsDialog: (
        group: PermissionContextApi,
        subRights: List<RightDescriptorDTO>,
        onOk: (rights: List<RightWithStateVm>) -> Unit
    ) -> Unit,
    val profileRef: Ref<TD_MemberProfile>
) : PermanentTokenListVM(ctx, workspace) {

    /**
     * This recomputes whenever the live profile changes, comparing it with workspace.meID; the
     * update and revoke permissions below use the same check.
     */
    override val hasCreatePermission: Property<Boolean> = derived { profileRef.property().live
        .isMe(workspace.meID) }
    override val hasUpdatePermission: Property<Boolean> = derived { profileRef.property().live
        .isMe(workspace.meID) }
    override val hasRevokePermission: Property<Boolean> = derived { profileRef.property().live
        .isMe(workspace.meID) }

    override fun newPermanentTokenVM(lifetime: Lifetime): NewPermanentTokenVM {
        // The dialog callback given to this VM is passed on unchanged, along with an empty string
        // and null.
        return NewPermanentTokenVM(nestedVmCtx(lifetime), workspace, showEditScopeRightsDialog, "", null)
    }

    override suspend fun doCreate(tokenVM: NewPermanentTokenVM): Pair<ES_PersonalToken, String> {
        // This reads the current name, scope text and expiry from the token VM at call time and
        // returns the created token paired with the string the API returns.
        return workspace.client.api.personalPermanentTokens().createPermanentToken(
            profileRef.getIdentifier(),
            tokenVM.name.value,
            tokenVM.scopeVm.scopeText.value,
            tokenVM.expires.value
        )
    }

    override suspend fun doGetAll(batchInfo: BatchInfo): Batch<ES_PersonalToken> {
        // Each call fetches a single batch described by batchInfo, limited to this profile.
        return workspace.client.api.personalPermanentTokens().permanentTokens(batchInfo, profileRef.getIdentifier())
    }

    override suspend fun doUpdate(tokenVM: ExistingPermanentTokenVM) {
        // Name, scope and expiry are sent together; the expiry is wrapped with kOption here, while
        // doCreate passes it as is.
        workspace.client.api.personalPermanentTokens().updatePermanentToken(
            profileRef.getIdentifier(), tokenVM.token.id, tokenVM.name.value, tokenVM.scopeVm.scopeText.value,
            tokenVM.expires.value.kOption()
        )
    }

    override suspend fun doUpdateScope(
        permanentTokenId: String,
        scope: String
    ) {
        // Name is null and expiry is KOption.none, so only the scope carries a value in this
        // request.
        workspace.client.api.personalPermanentTokens()
            .updatePermanentToken(profileRef.getIdentifier(), permanentTokenId, null, scope, KOption.none)
    }

    override suspend fun doDelete(permanentTokenId: String) {
        // The token is addressed by its id under this profile's identifier.
        workspace.client.api.personalPermanentTokens()
            .deletePermanentToken(profileRef.getIdentifier(), permanentTokenId)
    }
}
