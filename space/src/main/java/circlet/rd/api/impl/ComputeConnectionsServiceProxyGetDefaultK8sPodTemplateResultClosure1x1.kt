/*
 * Reads the JSON call result as a primitive value and returns its string form.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class ComputeConnectionsServiceProxyGetDefaultK8sPodTemplateResultClosure1x1 :
    suspend (JsonElement, CallContext) -> String {
    /**
     * The context goes unused because a plain string needs no further typed parsing.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): String =
            json.asValue().stringValue()
}
