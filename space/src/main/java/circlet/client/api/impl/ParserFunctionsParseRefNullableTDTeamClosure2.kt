/*
 * Wraps parse_TD_Team as a singleton suspend function object; invoke forwards the JSON element and
 * call context and returns a non-null TD_Team.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefNullableTDTeamClosure2 : suspend (JsonElement, CallContext) -> TD_Team {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): TD_Team = parse_TD_Team(json, context)
}
