/*
 * Turns a JSON element into a batch of member profile references; an instance works as a
 * suspending callback that takes the JSON and the call context.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

// Parses the response of findMembers.
internal class ProjectTeamProxyFindMembersResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> {
        return parse_Batch_Ref_TD_MemberProfile(json, context)
    }
}
