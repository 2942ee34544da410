/*
 * Parses the JSON result of creating an invitation link into a Kotlin Pair of a String and the
 * InvitationLink, using the caller-supplied context.
 */
package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLink
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class InvitationLinksProxyCreateInvitationLinkResultClosure1x1 : suspend (JsonElement, CallContext) -> kotlin.Pair<String, InvitationLink> {
    override suspend fun invoke(json: JsonElement, context: CallContext): kotlin.Pair<String, InvitationLink> =
        json.parse_Pair_String_InvitationLink(context)
}
