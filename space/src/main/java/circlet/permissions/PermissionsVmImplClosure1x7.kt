/*
 * Builds the team-rights channel: for a given lifetime source it asks the client's permission
 * checker for the own-team permissions flux and returns it bound to that lifetime.
 */
package circlet.permissions

import circlet.client.api.TeamRights
import circlet.client.api.impl.permissionChecker
import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

internal class PermissionsVmImplClosure1x7(private val client: KCircletClient) :
    suspend (LifetimeSource) -> InitializedChannel<TeamRights, TeamRights> {

    override suspend fun invoke(lt: LifetimeSource): InitializedChannel<TeamRights, TeamRights> {
        val permissionChecker = client.api.permissionChecker()
        return permissionChecker.ownTeamPermissionsFlux(lt)
    }
}
