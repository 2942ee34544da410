/*
 * Maps the JSON reply of UserGroups create to a Group by delegating to parse_Group with the call
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.Group
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class UserGroupsProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> Group {
    override suspend fun invoke(json: JsonElement, context: CallContext): Group {
        return parse_Group(json, context)
    }
}
