/*
 * Parses each packet pushed on the channel of own namespace permissions into NamespaceRights,
 * returning the result together with the context it was parsed in.
 */
package circlet.client.api.impl

import circlet.client.api.NamespaceRights
import circlet.platform.api.Packet
import circlet.platform.api.CallContext
import circlet.platform.client.ParseResult

internal class PermissionCheckerProxyOwnNamespacePermissionsFluxResultChannelClosure1x1 internal constructor(private val proxy: PermissionCheckerProxy) : suspend (Packet) -> ParseResult<NamespaceRights> {
    override suspend operator fun invoke(`it`: Packet): ParseResult<NamespaceRights> {
        // A packet carries no context, so one is built from the proxy's service for every packet
        // and returned alongside the parsed value.
        val context = CallContext(proxy.__service)
        val payload_ = it.payload
        val parsed = parse_NamespaceRights(payload_, context)
        return ParseResult(parsed, context)
    }
}
