/*
 * Converts a JSON result into a full TD_Role value rather than a reference, by calling
 * parse_TD_Role.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Role
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryProxyRoleByIdResultClosure1x1 : suspend (JsonElement, CallContext) -> TD_Role {
    override suspend fun invoke(json: JsonElement, context: CallContext): TD_Role =
        parse_TD_Role(json, context)
}
