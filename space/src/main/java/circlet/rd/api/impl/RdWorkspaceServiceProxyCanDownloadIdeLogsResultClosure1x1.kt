/*
 * Turns the JSON reply of a workspace service call into a Kotlin Boolean, as a suspend function
 * object the proxy can hold.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asValue
import runtime.json.boolValue

// Reads the boolean result of canDownloadIdeLogs.
internal class RdWorkspaceServiceProxyCanDownloadIdeLogsResultClosure1x1 : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(json: JsonElement, context: CallContext): Boolean {
        // The call context is not used here; the element is read as a single plain value.
        return boolValue(json.asValue())
    }
}
