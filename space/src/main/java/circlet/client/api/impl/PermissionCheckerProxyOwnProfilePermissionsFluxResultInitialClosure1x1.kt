/*
 * Parses the initial JSON value of own profile permissions into ProfileRights with the caller's
 * context, unlike the channel closure, which builds its own per packet.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionCheckerProxyOwnProfilePermissionsFluxResultInitialClosure1x1 internal constructor() : suspend (JsonElement, CallContext) -> ProfileRights {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ProfileRights {
        val kObj_ = json
        return parse_ProfileRights(kObj_, context)
    }
}
