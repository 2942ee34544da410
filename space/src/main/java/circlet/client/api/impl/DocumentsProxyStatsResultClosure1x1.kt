/*
 * Suspending function object that converts a JSON element into DocumentsStats for a given
 * CallContext.
 */
package circlet.client.api.impl

import circlet.client.api.DocumentsStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class DocumentsProxyStatsResultClosure1x1 : suspend (JsonElement, CallContext) -> DocumentsStats {
    public override suspend fun invoke(json: JsonElement, context: CallContext): DocumentsStats {
        // Delegates all parsing to parse_DocumentsStats.
        return json.parse_DocumentsStats(context)
    }
}
