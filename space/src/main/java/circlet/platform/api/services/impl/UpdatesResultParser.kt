/*
 * Parses a JSON element into a single ArenaResponse, unlike the batch parser, which expects a list
 * of them.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement

internal class UpdatesResultParser {
    suspend operator fun invoke(json: JsonElement, context: CallContext): ArenaResponse {
        return json.parse_ArenaResponse(context)
    }
}
