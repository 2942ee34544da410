/*
 * A singleton suspend function that parses JSON into a TD_Membership by delegating to
 * parse_TD_Membership with the given CallContext.
 */
package circlet.rd.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDMembershipClosure2 : suspend (JsonElement, CallContext) -> TD_Membership {
    override suspend operator fun invoke(json : JsonElement, context : CallContext) : TD_Membership = parse_TD_Membership(json, context)
}
