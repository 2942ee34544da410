/*
 * Wraps parse_TD_Membership in one stateless suspend function object whose invoke forwards both
 * arguments and returns the parsed TD_Membership unchanged.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Membership
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDMembershipClosure2 : suspend (JsonElement, CallContext) -> TD_Membership {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_Membership {
        return parse_TD_Membership(jsonElement, context)
    }
}
