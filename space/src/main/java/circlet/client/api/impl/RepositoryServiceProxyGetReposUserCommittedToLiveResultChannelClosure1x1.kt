package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

/**
 * Parses a live update packet into the list of repositories, using a call context of the proxy's service.
 */
internal class RepositoryServiceProxyGetReposUserCommittedToLiveResultChannelClosure1x1(
    private val proxy: RepositoryServiceProxy
) : suspend (Packet) -> ParseResult<List<String>> {

    /**
     * Each packet gets a fresh context built from the proxy's service, and that same context is
     * returned with the parsed list.
     */
    override suspend fun invoke(packet: Packet): ParseResult<List<String>> {
        val context = CallContext(proxy.__service)
        return ParseResult(parse_List_String(packet.payload, context), context)
    }
}
