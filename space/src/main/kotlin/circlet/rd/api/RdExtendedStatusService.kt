package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface RdExtendedStatusService : Api {
    /**
     * The channel is bound to lifetime; ending it stops the updates.
     */
    suspend fun workspaceStateMessage(lifetime: LifetimeSource, workspaceId: String): InitializedChannel<WorkspaceStateWithMessage, WorkspaceStateWithMessage>
}
