/*
 * Decodes a JSON element into a List of GpgKeyData by passing it and the call context to
 * parse_List_GpgKeyData.
 */
package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GpgKeysProxyPublicGpgKeysResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GpgKeyData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<GpgKeyData> = parse_List_GpgKeyData(json, context)
}
