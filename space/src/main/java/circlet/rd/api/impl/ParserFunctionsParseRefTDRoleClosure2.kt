/*
 * A singleton suspend function that turns JSON into a TD_Role by handing it and the CallContext to
 * parse_TD_Role.
 */
package circlet.rd.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDRoleClosure2 : suspend (JsonElement, CallContext) -> TD_Role {
    override suspend operator fun invoke(json : JsonElement, context : CallContext) : TD_Role = parse_TD_Role(json, context)
}
