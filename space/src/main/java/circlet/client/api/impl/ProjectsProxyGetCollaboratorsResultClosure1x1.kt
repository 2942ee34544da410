/*
 * Implements a suspend function from a JSON element and call context to a list of TD_MemberProfile
 * references, passing both unchanged to parse_List_Ref_TD_MemberProfile.
 */
package circlet.client.api.impl

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProjectsProxyGetCollaboratorsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_MemberProfile>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_MemberProfile>> {
        return parse_List_Ref_TD_MemberProfile(json, context)
    }
}
