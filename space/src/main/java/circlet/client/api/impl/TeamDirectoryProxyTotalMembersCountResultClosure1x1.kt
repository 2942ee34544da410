/*
 * Reads the JSON result as a primitive value with asValue and returns it as an Int through
 * intValue.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue

internal class TeamDirectoryProxyTotalMembersCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Int {
    override suspend fun invoke(json: JsonElement, context: CallContext): Int =
        json.asValue().intValue()
}
