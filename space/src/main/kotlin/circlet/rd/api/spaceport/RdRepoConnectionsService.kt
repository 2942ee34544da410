package circlet.rd.api.spaceport

import circlet.platform.api.Api
import circlet.platform.api.Ref

interface RdRepoConnectionsService : Api {
    suspend fun create(createConnection: RdRepoConnectionInfo): Ref<RdRepoConnection>
    suspend fun remove(connectionId: String, force: Boolean)
    /**
     * Returns nothing, so the outcome shows only by whether the call throws.
     */
    suspend fun testConnection(testConnectionData: RdTestRepoConnection)
    suspend fun update(updateConnection: RdUpdateRepoConnection): Ref<RdRepoConnection>
}
