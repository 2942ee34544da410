/*
 * Implements a suspend function from a JSON element and call context to a Batch of
 * TD_MemberProfile references, producing it by passing both unchanged to
 * parse_Batch_Ref_TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement

internal class ProjectsProxyGetMembersByAvailabilityResultClosure1x1 : suspend (JsonElement, CallContext) -> Batch<Ref<TD_MemberProfile>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): Batch<Ref<TD_MemberProfile>> {
        return parse_Batch_Ref_TD_MemberProfile(json, context)
    }
}
