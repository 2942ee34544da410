/*
 * Offers parse_TD_Team as a single stateless suspend function object whose invoke forwards both
 * arguments and returns the parsed TD_Team.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParserFunctionsParseRefTDTeamClosure2 : suspend (JsonElement, CallContext) -> TD_Team {
    override suspend fun invoke(jsonElement: JsonElement, context: CallContext): TD_Team {
        return parse_TD_Team(jsonElement, context)
    }
}
