/*
 * Parses the JSON result of the accepted-invitation-links call into a Batch of
 * AcceptedInvitationLink, using the context the caller supplies; it creates no context of its own.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.AcceptedInvitationLink
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class InvitationLinksProxyAcceptedInvitationLinksResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<AcceptedInvitationLink> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<AcceptedInvitationLink> =
        json.parse_Batch_AcceptedInvitationLink(context)
}
