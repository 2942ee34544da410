/*
 * Parses the JSON result of the invitation-link refs call into a Batch of Ref values pointing to
 * InvitationLinkRecord rather than full records, using the caller's context.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class InvitationLinksProxyInvitationLinkRefsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<InvitationLinkRecord>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<InvitationLinkRecord>> =
        json.parse_Batch_Ref_InvitationLinkRecord(context)
}
