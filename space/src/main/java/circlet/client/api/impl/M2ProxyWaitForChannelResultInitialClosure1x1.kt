/*
 * Suspend function value that passes a JSON element and call context to parse_InitialChannelRef
 * and returns the InitialChannelRef it produces.
 */
package circlet.client.api.impl

import circlet.client.api.InitialChannelRef
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyWaitForChannelResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> InitialChannelRef {
    override suspend fun invoke(json: JsonElement, context: CallContext): InitialChannelRef {
        return (json.parse_InitialChannelRef(context))
    }
}
