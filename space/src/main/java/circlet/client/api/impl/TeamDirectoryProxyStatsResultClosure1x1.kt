/*
 * Converts a JSON result into a TD_Stats value by passing the element and CallContext to
 * parse_TD_Stats.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Stats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryProxyStatsResultClosure1x1 : suspend (JsonElement, CallContext) -> TD_Stats {
    override suspend fun invoke(json: JsonElement, context: CallContext): TD_Stats =
        parse_TD_Stats(json, context)
}
