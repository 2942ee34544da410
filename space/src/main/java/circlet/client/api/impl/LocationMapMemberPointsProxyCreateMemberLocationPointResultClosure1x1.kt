/*
 * Stateless suspend function object that maps a JSON element and its call context to a Ref of
 * TD_LocationMapPoint; holding no state, one instance can be reused.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the result of a createMemberLocationPoint call.
internal class LocationMapMemberPointsProxyCreateMemberLocationPointResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<TD_LocationMapPoint> {
    /**
     * Passes both arguments unchanged to parse_Ref_TD_LocationMapPoint and returns its result,
     * suspending only if that parser does.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_LocationMapPoint> =
        parse_Ref_TD_LocationMapPoint(json, context)
}
