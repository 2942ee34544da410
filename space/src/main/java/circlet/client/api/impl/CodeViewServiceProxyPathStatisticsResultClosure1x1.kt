/*
 * Builds a PathStatistics from a JSON element as a suspend function object whose invoke passes the
 * element and context to parse_PathStatistics.
 */
package circlet.client.api.impl

import circlet.client.api.PathStatistics
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CodeViewServiceProxyPathStatisticsResultClosure1x1 : suspend (JsonElement, CallContext) -> PathStatistics {
    override suspend fun invoke(json: JsonElement, ctx: CallContext) : PathStatistics =
        parse_PathStatistics((json), ctx)
}
