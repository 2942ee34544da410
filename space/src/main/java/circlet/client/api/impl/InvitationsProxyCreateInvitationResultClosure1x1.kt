/*
 * A suspend function object that turns a JSON element into one Invitation reference by passing the
 * element and its call context to parse_Ref_Invitation.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class InvitationsProxyCreateInvitationResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<Invitation> {
    public override suspend operator fun invoke(json: JsonElement, context: CallContext): Ref<Invitation> {
        return parse_Ref_Invitation(json, context)
    }
}
