/*
 * A suspend function that, when called with a lifetime source, opens the permission checker's
 * own-namespace permissions channel and returns it.
 */
package circlet.permissions

import circlet.client.api.NamespaceRights
import circlet.client.api.impl.permissionChecker
import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

/**
 * Holds only the client, so every call asks the permission checker again.
 */
internal class PermissionsVmImplClosure1x11(private val client: KCircletClient) :
    suspend (LifetimeSource) -> InitializedChannel<NamespaceRights, NamespaceRights> {

    override suspend fun invoke(lt: LifetimeSource): InitializedChannel<NamespaceRights, NamespaceRights> {
        return client.api.permissionChecker().ownNamespacePermissionsFlux(lt)
    }
}
