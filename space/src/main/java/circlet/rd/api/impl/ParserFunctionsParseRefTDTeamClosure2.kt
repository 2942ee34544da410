/*
 * A singleton suspend function that turns JSON into a TD_Team by handing it and the CallContext to
 * parse_TD_Team.
 */
package circlet.rd.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDTeamClosure2 : suspend (JsonElement, CallContext) -> TD_Team {
    override suspend operator fun invoke(json : JsonElement, context : CallContext) : TD_Team = parse_TD_Team(json, context)
}
