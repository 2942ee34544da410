/*
 * Decodes a packet pushed on the QR code channel into a Unit parse result, returning it with the
 * call context used for parsing.
 */
package circlet.client.api.impl

import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class AuthorizationQRCodesProxyCreateAuthorizationQRCodeResultChannelClosure1x1(
    private val proxy: AuthorizationQRCodesProxy
) : suspend (Packet) -> ParseResult<Unit> {
    override suspend fun invoke(packet: Packet): ParseResult<Unit> {
        // A new context is built on every packet from the proxy's service.
        val cc = CallContext(proxy.__service)

        return ParseResult(parse_Unit(packet.payload, cc), cc)
    }
}
