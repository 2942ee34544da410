/*
 * Decodes a JSON result into a batch of member profile references.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsProxyMembersWithRights2ResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> {
        // The get-members-who-can-view closure uses this same parser, so both results are decoded
        // the same way.
        return parse_Batch_Ref_TD_MemberProfile(json, context)
    }
}
