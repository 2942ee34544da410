/*
 * Implements a suspending function type, so an instance can be called directly to turn a JSON
 * element into a member record reference.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectTeamMemberRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of addMember.
internal class ProjectTeamProxyAddMemberResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<ProjectTeamMemberRecord> {
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<ProjectTeamMemberRecord> {
        // The call context is passed to the parser unchanged.
        return parse_Ref_ProjectTeamMemberRecord(json, context)
    }
}
