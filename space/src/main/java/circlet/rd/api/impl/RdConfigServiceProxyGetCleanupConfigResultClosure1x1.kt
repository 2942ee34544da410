/*
 * Converts a JSON element into an RdCleanupConfig by passing it and the call context straight to
 * parse_RdCleanupConfig.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.RdCleanupConfig
import runtime.json.JsonElement

internal class RdConfigServiceProxyGetCleanupConfigResultClosure1x1 :
    suspend (JsonElement, CallContext) -> RdCleanupConfig {

    override suspend fun invoke(json: JsonElement, context: CallContext): RdCleanupConfig =
        parse_RdCleanupConfig(json, context)
}
