/*
 * A suspend function object that turns the create call's JSON reply into one team reference.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

// Parses the response of the create call.
internal class TeamsProxyCreateResultClosure1x1 : suspend (JsonElement, CallContext) -> Ref<TD_Team> {
    /**
     * Returns whatever parse_Ref_TD_Team yields for this JSON and context.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): Ref<TD_Team> =
        parse_Ref_TD_Team(json, context)
}
