/*
 * Unwraps the JSON result as a single value and returns it as a Boolean, leaving the call context
 * unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

internal class RepositoryServiceProxyIndexReadyResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): Boolean = json.asValue().boolValue()
}
