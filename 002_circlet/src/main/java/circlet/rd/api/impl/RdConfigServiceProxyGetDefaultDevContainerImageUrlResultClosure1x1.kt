package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.stringValue

internal class RdConfigServiceProxyGetDefaultDevContainerImageUrlResultClosure1x1 :
    suspend (JsonElement, CallContext) -> String? {

    /**
     * The result type is nullable, so the reply is read as a bare JSON value and may yield null.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): String? =
        stringValue(json.asValue())
}
