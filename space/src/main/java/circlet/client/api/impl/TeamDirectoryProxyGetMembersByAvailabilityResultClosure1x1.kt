/*
 * Implements the suspend function type (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>>,
 * so an instance can be passed where that lambda is expected; invoke returns the result of
 * parse_Batch_Ref_TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class TeamDirectoryProxyGetMembersByAvailabilityResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> = parse_Batch_Ref_TD_MemberProfile(json, context)
}
