/*
 * Parses a JSON element into one ResolvedRecords value rather than a list, forwarding the call
 * context to the parser.
 */
package circlet.platform.api.services.impl

import circlet.platform.api.CallContext
import circlet.platform.api.services.ResolvedRecords
import runtime.json.JsonElement

internal class ResolveRecordsWithEtagsResultParser {
    suspend operator fun invoke(json: JsonElement, context: CallContext): ResolvedRecords {
        return json.parse_ResolvedRecords(context)
    }
}
