/*
 * Converts a JSON element, together with its call context, into PR_RepositoryGcStats through a
 * suspending function object.
 */
package circlet.client.api.impl

import circlet.client.api.PR_RepositoryGcStats
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class RepositoryServiceProxyRepositoryGcStatsResultClosure1x1 : suspend (JsonElement, CallContext) -> PR_RepositoryGcStats {
    /**
     * Nothing happens here beyond the call to parse_PR_RepositoryGcStats.
     */
    override suspend fun invoke(json: JsonElement, context: CallContext): PR_RepositoryGcStats { return parse_PR_RepositoryGcStats(json, context) }
}
