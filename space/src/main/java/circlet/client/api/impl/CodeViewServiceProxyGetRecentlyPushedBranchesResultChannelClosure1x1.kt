/*
 * Each Packet from the recently pushed branches channel is parsed as a whole list of
 * RecentlyPushedBranch, not as a single item, and wrapped in a ParseResult.
 */
package circlet.client.api.impl

import circlet.client.api.RecentlyPushedBranch
import circlet.platform.api.Packet
import circlet.platform.client.ParseResult

internal class CodeViewServiceProxyGetRecentlyPushedBranchesResultChannelClosure1x1(private val proxy: CodeViewServiceProxy) : suspend (Packet) -> ParseResult<List<RecentlyPushedBranch>> {
    override suspend operator fun invoke(it: Packet): ParseResult<List<RecentlyPushedBranch>> {
        // A fresh CallContext per packet, built from the proxy's service, travels back with the
        // parsed list.
        val context = circlet.platform.api.CallContext(proxy.__service)
        val o = parse_List_RecentlyPushedBranch(it.payload, context)
        return ParseResult(o, context)
    }
}
