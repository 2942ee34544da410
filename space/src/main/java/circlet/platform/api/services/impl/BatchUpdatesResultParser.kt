/*
 * Converts a JSON element into a list of ArenaResponse values, passing the call context through to
 * the parsing extension.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement

internal class BatchUpdatesResultParser {
    suspend operator fun invoke(json: JsonElement, context: CallContext): List<ArenaResponse> {
        return json.parse_List_ArenaResponse(context)
    }
}
