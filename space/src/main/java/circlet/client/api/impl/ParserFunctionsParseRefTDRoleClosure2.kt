/*
 * Makes parse_TD_Role usable as a shared suspend function value that passes the element and
 * context through and returns the resulting TD_Role.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDRoleClosure2 : suspend (JsonElement, CallContext) -> TD_Role {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_Role {
        return parse_TD_Role(jsonElement, context)
    }
}
