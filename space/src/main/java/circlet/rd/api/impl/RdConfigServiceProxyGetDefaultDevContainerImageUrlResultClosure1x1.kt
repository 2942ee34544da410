package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RdConfigServiceProxyGetDefaultDevContainerImageUrlResultClosure1x1 :
    suspend (JsonElement, CallContext) -> String {

    /**
     * The reply is read as a bare JSON string value.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): String =
        stringValue(json.asValue())
}
