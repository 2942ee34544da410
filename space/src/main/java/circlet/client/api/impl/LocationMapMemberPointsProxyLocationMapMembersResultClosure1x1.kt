/*
 * Stateless suspend function object that maps a JSON element and its call context to a Batch of
 * TD_MemberInLocationMap entries; holding no state, it can be reused.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberInLocationMap
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the result of a locationMapMembers call.
internal class LocationMapMemberPointsProxyLocationMapMembersResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<TD_MemberInLocationMap> {
    /**
     * Passes both arguments unchanged to parse_Batch_TD_MemberInLocationMap and returns that batch
     * as it is.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<TD_MemberInLocationMap> =
        parse_Batch_TD_MemberInLocationMap(json, context)
}
