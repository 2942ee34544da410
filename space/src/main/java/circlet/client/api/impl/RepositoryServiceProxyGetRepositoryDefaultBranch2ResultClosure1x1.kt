/*
 * Reads the JSON result as a single value and returns it as a string, and the call context goes
 * unused.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RepositoryServiceProxyGetRepositoryDefaultBranch2ResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    override suspend fun invoke(json: JsonElement, ctx: CallContext): String = json.asValue().stringValue()
}
