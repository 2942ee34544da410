/*
 * Reads a JSON element as a list of ResolveRefsResponse values, handing the call context to the
 * parsing extension as it is.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ResolveRefsResponse
import runtime.json.JsonElement

internal class ResolveRecordsResultParser {
    suspend operator fun invoke(json: JsonElement, context: CallContext): List<ResolveRefsResponse> {
        return json.parse_List_ResolveRefsResponse(context)
    }
}
