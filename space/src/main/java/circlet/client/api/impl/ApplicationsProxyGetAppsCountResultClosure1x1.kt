/*
 * Reads an Int by treating the JSON element as a single value node and taking its integer, and the
 * call context is never used.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue

internal class ApplicationsProxyGetAppsCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Int {
    override suspend fun invoke(json: JsonElement, context: CallContext): Int {
        return json.asValue().intValue()
    }
}
