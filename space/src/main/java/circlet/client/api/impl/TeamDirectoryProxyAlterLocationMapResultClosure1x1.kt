/*
 * Serves as a suspend function value of type (JsonElement, CallContext) -> TD_LocationMap that
 * passes both arguments to parse_TD_LocationMap and returns its result.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationMap
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class TeamDirectoryProxyAlterLocationMapResultClosure1x1 : suspend (JsonElement, CallContext) -> TD_LocationMap {
    override suspend fun invoke(json: JsonElement, context: CallContext): TD_LocationMap = parse_TD_LocationMap(json, context)
}
