/*
 * Parses the JSON result of the invitation-links call into a Batch of full InvitationLink values,
 * using the caller-supplied context.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLink
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class InvitationLinksProxyInvitationLinksResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<InvitationLink> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<InvitationLink> =
        json.parse_Batch_InvitationLink(context)
}
