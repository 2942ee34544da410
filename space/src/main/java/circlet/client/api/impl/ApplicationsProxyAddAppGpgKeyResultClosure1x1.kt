/*
 * Converts a JSON element into GpgKeyData by passing it and the call context to parse_GpgKeyData,
 * packaged as a callable suspend function object.
 */
package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationsProxyAddAppGpgKeyResultClosure1x1 : suspend (JsonElement, CallContext) -> GpgKeyData {
    override suspend fun invoke(json: JsonElement, context: CallContext): GpgKeyData {
        return parse_GpgKeyData(json, context)
    }
}
