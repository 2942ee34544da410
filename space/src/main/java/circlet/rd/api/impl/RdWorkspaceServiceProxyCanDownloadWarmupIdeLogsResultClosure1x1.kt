/*
 * Wraps boolean reply parsing in a suspend function object, matching the closure shape every
 * result parser here takes.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

// Reads the boolean result of canDownloadWarmupIdeLogs.
internal class RdWorkspaceServiceProxyCanDownloadWarmupIdeLogsResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        // The context goes unused, since a single boolean value needs no lookups against the
        // calling service.
        return boolValue(json.asValue())
    }
}
