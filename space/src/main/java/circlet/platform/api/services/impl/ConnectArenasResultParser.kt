/*
 * Parses a JSON element into a list of ArenaResponse values with the same list parser the
 * batch-updates result parser uses.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenaResponse
import runtime.json.JsonElement

internal class ConnectArenasResultParser {
    suspend operator fun invoke(json: JsonElement, context: CallContext): List<ArenaResponse> {
        return json.parse_List_ArenaResponse(context)
    }
}
