/*
 * Suspending function object that turns a JSON element and its call context into a List<IdeFeed>
 * through parse_List_IdeFeed.
 */
package circlet.rd.api.impl

import circlet.platform.api.CallContext
import circlet.rd.api.IdeFeed
import runtime.json.JsonElement

internal class RdConfigServiceProxyListIdeFeedsResultClosure1x1 : suspend (JsonElement, CallContext) -> List<IdeFeed> {
    override suspend fun invoke(json: JsonElement, context: CallContext): List<IdeFeed> =
        parse_List_IdeFeed(json, context)
}
