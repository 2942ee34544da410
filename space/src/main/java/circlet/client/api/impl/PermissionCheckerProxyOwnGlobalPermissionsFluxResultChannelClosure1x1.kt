/*
 * Parses each packet pushed on the channel of own global permissions into GlobalRights, paired
 * with the context used to parse it.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRights
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class PermissionCheckerProxyOwnGlobalPermissionsFluxResultChannelClosure1x1 internal constructor(private val proxy: PermissionCheckerProxy) : suspend (Packet) -> ParseResult<GlobalRights> {
    override suspend operator fun invoke(`it`: Packet): ParseResult<GlobalRights> {
        // No context arrives with a packet, so each one gets a fresh context on the proxy's
        // service.
        val context = CallContext(proxy.__service)
        val payload_ = it.payload
        val parsed = parse_GlobalRights(payload_, context)
        return ParseResult(parsed, context)
    }
}
