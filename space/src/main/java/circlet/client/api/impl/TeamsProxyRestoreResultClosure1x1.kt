/*
 * A suspend function object that turns the restore call's JSON reply into one team reference.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of the restore call.
internal class TeamsProxyRestoreResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Team> {
    /**
     * Uses the same single-reference parser as create and returns its result.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Team> =
        parse_Ref_TD_Team(json, context)
}
