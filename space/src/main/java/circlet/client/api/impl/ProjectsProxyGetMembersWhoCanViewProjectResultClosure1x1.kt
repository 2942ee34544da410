/*
 * Decodes a JSON result into a batch of member profile references, and can be used wherever a
 * suspend (JsonElement, CallContext) function is expected.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsProxyGetMembersWhoCanViewProjectResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> {
        // The call context goes to the parser as it was received.
        return parse_Batch_Ref_TD_MemberProfile(json, context)
    }
}
