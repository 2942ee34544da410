/*
 * Reads a list of GpgKeyData from a JSON element by delegating to parse_List_GpgKeyData, with the
 * call context passed through untouched.
 */
package circlet.client.api.impl

import circlet.client.api.GpgKeyData
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class ApplicationsProxyGetAppGpgKeysResultClosure1x1 : suspend (JsonElement, CallContext) -> List<GpgKeyData> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<GpgKeyData> {
        return parse_List_GpgKeyData(json, context)
    }
}
