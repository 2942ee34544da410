/*
 * Stateless singleton of the suspend (JsonElement, CallContext) function type; invoke forwards
 * both arguments to parse_TD_Membership and returns a non-null TD_Membership.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableTDMembershipClosure2 : suspend (JsonElement, CallContext) -> TD_Membership {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TD_Membership = parse_TD_Membership(json, context)
}
