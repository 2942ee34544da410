/*
 * Turns a JSON element into team rights, using the call context its caller supplies rather than
 * building one.
 */
package circlet.client.api.impl

import circlet.client.api.TeamRights
import circlet.platform.api.CallContext

import runtime.json.JsonElement

internal class PermissionCheckerProxyOwnTeamPermissionsFluxResultInitialClosure1x1 : suspend (JsonElement, CallContext) -> TeamRights {
    override suspend fun invoke(json: JsonElement, context: CallContext): TeamRights = parse_TeamRights(json, context)
}
