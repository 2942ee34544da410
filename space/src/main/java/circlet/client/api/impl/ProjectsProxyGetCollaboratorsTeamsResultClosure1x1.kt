/*
 * Implements a suspend function from a JSON element and call context to a list of TD_Team
 * references, passing both unchanged to parse_List_Ref_TD_Team.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

internal class ProjectsProxyGetCollaboratorsTeamsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Team>> {
        return parse_List_Ref_TD_Team(json, context)
    }
}
