/*
 * A suspend function that opens the permission checker's own-global-permissions channel for a
 * given lifetime source and returns it.
 */
package circlet.permissions

import circlet.client.api.GlobalRights
import circlet.client.api.impl.permissionChecker
import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

/**
 * Keeps no state beyond the client, so every call makes a new request.
 */
internal class PermissionsVmImplClosure1x5(private val client: KCircletClient) :
    suspend (LifetimeSource) -> InitializedChannel<GlobalRights, GlobalRights> {

    override suspend fun invoke(lt: LifetimeSource): InitializedChannel<GlobalRights, GlobalRights> {
        return client.api.permissionChecker().ownGlobalPermissionsFlux(lt)
    }
}
