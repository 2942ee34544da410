/*
 * Parses the initial JSON value of own global permissions into GlobalRights with the caller's
 * context, unlike the channel closure, which builds its own context per packet.
 */
package circlet.client.api.impl

import circlet.client.api.GlobalRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionCheckerProxyOwnGlobalPermissionsFluxResultInitialClosure1x1 internal constructor() : suspend (JsonElement, CallContext) -> GlobalRights {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): GlobalRights {
        val kObj_ = json
        return parse_GlobalRights(kObj_, context)
    }
}
