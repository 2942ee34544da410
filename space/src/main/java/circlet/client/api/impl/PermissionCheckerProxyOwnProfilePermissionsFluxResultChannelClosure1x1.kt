/*
 * Parses each packet pushed on the channel of own profile permissions into ProfileRights, paired
 * with the context used to parse it.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileRights
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class PermissionCheckerProxyOwnProfilePermissionsFluxResultChannelClosure1x1 internal constructor(private val proxy: PermissionCheckerProxy) : suspend (Packet) -> ParseResult<ProfileRights> {
    override suspend operator fun invoke(`it`: Packet): ParseResult<ProfileRights> {
        // No context comes with a packet, so each one gets a fresh context built on the proxy's
        // service.
        val context = CallContext(proxy.__service)
        val payload_ = it.payload
        val parsed = parse_ProfileRights(payload_, context)
        return ParseResult(parsed, context)
    }
}
