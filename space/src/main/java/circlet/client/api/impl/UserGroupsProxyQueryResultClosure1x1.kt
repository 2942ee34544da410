/*
 * Parses the JSON reply of UserGroups query into a Batch of Group values through
 * parse_Batch_Group, passing the call context on.
 */
package circlet.client.api.impl

import circlet.client.api.Group
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class UserGroupsProxyQueryResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Group> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Group> {
        return parse_Batch_Group(json, context)
    }
}
