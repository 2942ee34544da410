/*
 * Reads the create call's JSON response as a single value and returns its string form, ignoring
 * the call context.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RepositoryConnectionsServiceProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, context: CallContext): String {
        return json.asValue().stringValue()
    }
}
