package circlet.client.api.impl

import circlet.client.api.apps.FeaturedIntegrationCategory
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

// Parses a pushed packet's payload within a fresh call context of the proxy's service.
internal class FeaturedIntegrationsProxyGetEnabledIntegrationCategoriesResultChannelClosure1x1(
    private val proxy: FeaturedIntegrationsProxy
) : suspend (Packet) -> ParseResult<List<FeaturedIntegrationCategory>> {
    /**
     * Each pushed packet gets its own context, which is returned with the parsed list so later
     * steps share it.
     */
    override suspend fun invoke(packet: Packet): ParseResult<List<FeaturedIntegrationCategory>> {
        // A new context per packet keeps parse state from leaking between updates.
        val context = CallContext(proxy.__service)
        return ParseResult(parse_List_FeaturedIntegrationCategory(packet.payload, context), context)
    }
}
