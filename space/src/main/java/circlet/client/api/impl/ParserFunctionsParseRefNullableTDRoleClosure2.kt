/*
 * Singleton suspend function value delegating to parse_TD_Role with the JSON element and call
 * context unchanged, returning a non-null TD_Role.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableTDRoleClosure2 : suspend (JsonElement, CallContext) -> TD_Role {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TD_Role = parse_TD_Role(json, context)
}
