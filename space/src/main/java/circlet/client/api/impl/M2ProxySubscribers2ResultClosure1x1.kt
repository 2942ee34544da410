/*
 * Parses a JSON element into a Batch of TD_MemberProfile references using the caller's context,
 * with all the work done by parse_Batch_Ref_TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class M2ProxySubscribers2ResultClosure1x1 :
    suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {

    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> =
            parse_Batch_Ref_TD_MemberProfile(json, context)
}
