/*
 * Parses a streamed packet's payload into a grammar dictionary entry event and pairs the result
 * with the call context used to parse it.
 */
package circlet.client.api.impl

import circlet.common.dictionary.GrammarDictionaryEntryEvent_DTO
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class GrammarDictionaryProxyLiveDictionaryResultChannelClosure1x1(
    private val proxy: GrammarDictionaryProxy
) : suspend (Packet) -> ParseResult<GrammarDictionaryEntryEvent_DTO> {
    override suspend fun invoke(packet : Packet) : ParseResult<GrammarDictionaryEntryEvent_DTO> {
        // A fresh context is built for each packet from the proxy's service.
        val context = CallContext(proxy.__service)
        val result = parse_GrammarDictionaryEntryEvent_DTO(packet.payload, context)
        return ParseResult(result, context)
    }
}
