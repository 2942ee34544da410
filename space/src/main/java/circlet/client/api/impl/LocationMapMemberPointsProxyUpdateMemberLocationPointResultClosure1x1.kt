/*
 * Stateless suspend function object that, like the create-point result closure, maps a JSON
 * element and its call context to a Ref of TD_LocationMapPoint.
 */
package circlet.client.api.impl

import circlet.client.api.TD_LocationMapPoint
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the result of an updateMemberLocationPoint call.
internal class LocationMapMemberPointsProxyUpdateMemberLocationPointResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Ref<TD_LocationMapPoint> {
    /**
     * Calls the same parser as the create-point closure, so create and update results are parsed
     * the same way.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_LocationMapPoint> =
        parse_Ref_TD_LocationMapPoint(json, context)
}
