package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of the find-by-id call; the team may be absent.
internal class TeamsProxyFindByIdResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Team>? {
    /**
     * Uses the nullable parser, so an absent team comes back as null instead of a reference;
     * callers must handle null.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Team>? =
        parse_RefNullable_TD_Team(json, context)
}
