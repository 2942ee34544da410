package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the JSON result of a team update call into a team reference.
internal class TeamsProxyUpdateResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Team> {
    /**
     * Runs as a suspend function, so parsing may suspend; the call context is passed through to
     * the parser unchanged.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Team> =
        parse_Ref_TD_Team(json, context)
}
