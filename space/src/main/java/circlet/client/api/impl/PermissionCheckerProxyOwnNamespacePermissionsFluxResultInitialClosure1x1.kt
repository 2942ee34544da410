/*
 * Parses the initial JSON value of own namespace permissions into NamespaceRights, reusing the
 * context handed in by the caller rather than building a new one.
 */
package circlet.client.api.impl

import circlet.client.api.NamespaceRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionCheckerProxyOwnNamespacePermissionsFluxResultInitialClosure1x1 internal constructor() : suspend (JsonElement, CallContext) -> NamespaceRights {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): NamespaceRights {
        val kObj_ = json
        return parse_NamespaceRights(kObj_, context)
    }
}
