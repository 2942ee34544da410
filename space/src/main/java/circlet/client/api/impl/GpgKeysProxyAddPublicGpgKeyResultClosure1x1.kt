/*
 * Decodes a JSON element into a single GpgKeyData by delegating it, with its call context, to
 * parse_GpgKeyData.
 */
package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GpgKeysProxyAddPublicGpgKeyResultClosure1x1 : suspend (JsonElement, CallContext) -> GpgKeyData {
    override suspend fun invoke(json: JsonElement, context: CallContext): GpgKeyData = parse_GpgKeyData(json, context)
}
