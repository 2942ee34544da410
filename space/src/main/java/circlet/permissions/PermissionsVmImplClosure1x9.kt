/*
 * Builds the profile-rights channel: for a given lifetime source it asks the client's permission
 * checker for the own-profile permissions flux and returns it bound to that lifetime.
 */
package circlet.permissions

import circlet.client.api.ProfileRights
import circlet.client.api.impl.permissionChecker
import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

internal class PermissionsVmImplClosure1x9(private val client: KCircletClient) :
    suspend (LifetimeSource) -> InitializedChannel<ProfileRights, ProfileRights> {

    override suspend fun invoke(lt: LifetimeSource): InitializedChannel<ProfileRights, ProfileRights> {
        val permissionChecker = client.api.permissionChecker()
        return permissionChecker.ownProfilePermissionsFlux(lt)
    }
}
