/*
 * Decodes the JSON reply for the profiles permissions request into ContextProfileRights, passing
 * the caller's CallContext on to parse_ContextProfileRights so parsing uses the same context.
 */
package circlet.client.api.impl

import circlet.client.api.ContextProfileRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class PermissionCheckerProxyGetProfilesPermissionsResultClosure1x1 internal constructor() : suspend (JsonElement, CallContext) -> ContextProfileRights {
    override suspend operator fun invoke(json: JsonElement, context: CallContext): ContextProfileRights {
        val kObj_ = json
        return parse_ContextProfileRights(kObj_, context)
    }
}
