/*
 * Exposes parse_TD_LocationMapPoint as one stateless suspend function value that forwards the
 * element and call context and yields the parsed TD_LocationMapPoint.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDLocationMapPointClosure2 : suspend (JsonElement, CallContext) -> TD_LocationMapPoint {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_LocationMapPoint {
        return parse_TD_LocationMapPoint(jsonElement, context)
    }
}
