/*
 * Parses the first JSON result of the channel-actions call into a complete channel-actions value,
 * using the call context it is given rather than building one.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelActionsComplete
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class M2ProxyChannelActionsResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> ChannelActionsComplete {
    override suspend fun invoke(json: JsonElement, context: CallContext): ChannelActionsComplete {
        return json.parse_ChannelActionsComplete(context)
    }
}
