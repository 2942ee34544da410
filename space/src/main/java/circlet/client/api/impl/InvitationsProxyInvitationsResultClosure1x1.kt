/*
 * A suspend function object that turns a JSON element and its call context into a batch of
 * Invitation references. It does no work of its own and returns whatever
 * parse_Batch_Ref_Invitation gives.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class InvitationsProxyInvitationsResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<Invitation>> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<Invitation>> {
        return parse_Batch_Ref_Invitation(json, context)
    }
}
