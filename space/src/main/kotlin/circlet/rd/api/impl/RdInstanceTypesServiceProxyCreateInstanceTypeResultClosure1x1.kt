package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.asValue
import runtime.json.stringValue
import runtime.json.JsonElement

/**
 * Reads the id of the created instance type.
 */
internal class RdInstanceTypesServiceProxyCreateInstanceTypeResultClosure1x1 : suspend (JsonElement, CallContext) -> String {
    /**
     * The response body is a bare JSON string holding the new id, read as a plain value.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): String = json.asValue().stringValue()
}
