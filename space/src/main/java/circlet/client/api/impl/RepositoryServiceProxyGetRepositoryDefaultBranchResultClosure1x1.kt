/*
 * Unwraps the JSON element as a plain value and returns it as a string, ignoring the call context.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RepositoryServiceProxyGetRepositoryDefaultBranchResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): String = json.asValue().stringValue()
}
