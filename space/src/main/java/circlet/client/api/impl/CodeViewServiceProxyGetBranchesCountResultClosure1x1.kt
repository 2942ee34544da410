/*
 * Reads the JSON element as a single value and returns it as an Int.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.intValue

internal class CodeViewServiceProxyGetBranchesCountResultClosure1x1 : suspend (JsonElement, CallContext) -> Int {
    /**
     * The call context is unused, and no parse_ helper is called.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Int = json.asValue().intValue()
}
