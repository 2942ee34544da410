/*
 * Parses a JSON response element into a Batch of Ref<TD_MemberProfile> through
 * parse_Batch_Ref_TD_MemberProfile, passing the call context along; the class holds no state.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class CustomFieldsServiceProxyEnumValuesAuthorsResultClosure1x1 : suspend (JsonElement, CallContext)->Batch<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> {
        return parse_Batch_Ref_TD_MemberProfile(json, context)
    }
}
