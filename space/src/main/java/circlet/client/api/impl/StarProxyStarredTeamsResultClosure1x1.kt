package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the result of the starred teams call into a list of team references.
internal class StarProxyStarredTeamsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<Ref<TD_Team>> {
    /**
     * Each element of the reply becomes a team reference; the context is handed on to the parser
     * with each call.
     */
    override suspend operator fun invoke(json: JsonElement, context: CallContext): List<Ref<TD_Team>> {
        return parse_List_Ref_TD_Team(json, context)
    }
}
