/*
 * Declares the API for a user's dev environments: which projects have them, and live channels that
 * send an initial record and then update events. Each channel lives as long as the LifetimeSource
 * passed in. The first list channel is deprecated in favour of V2, and a separate channel serves
 * widgets.
 */
package circlet.rd.api

import circlet.client.api.PR_Project
import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.rd.api.compute.connections.RdComputeConnectionIdentifierDTO
import libraries.coroutines.extra.LifetimeSource

interface RdPersonalWorkspacesService : Api {
    suspend fun projectsWithPersonalWorkspace(): List<Ref<PR_Project>>
    suspend fun projectsWithAllEnvironments(): List<Ref<PR_Project>>

    @Deprecated(
        replaceWith = ReplaceWith("getPersonalWorkspacesChannelV2"),
        message = "use getPersonalWorkspacesChannelV2 with states parameter"
    )
    /**
     * Filters by one optional stateFilter, where V2 takes a list of display states.
     */
    suspend fun getPersonalWorkspacesChannel(
        lifetime: LifetimeSource,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        devConfigId: String?,
        computeConnectionId: RdComputeConnectionIdentifierDTO?,
        initialBatchSize: Int?
    ): InitializedChannel<PersonalWorkspaceUpdate, PersonalWorkspacesInitialRecord>

    /**
     * ownerFilter must always be given; states and search default to null, while ideTypeId,
     * devConfigId, computeConnectionId and initialBatchSize have no default and must be passed,
     * even as null.
     */
    suspend fun getPersonalWorkspacesChannelV2(
        lifetime: LifetimeSource,
        states: List<DevEnvironmentDisplayState>? = null,
        ideTypeId: String?,
        devConfigId: String?,
        computeConnectionId: RdComputeConnectionIdentifierDTO?,
        ownerFilter: RdWorkspaceOwnerFilter,
        initialBatchSize: Int?,
        search: String? = null
    ): InitializedChannel<PersonalWorkspaceUpdate, PersonalWorkspacesInitialRecord>

    /**
     * The same type serves as both initial value and update, and limit is required, while
     * projectKey and mrNumber are optional.
     */
    suspend fun getPersonalWorkspacesForWidgetsChannel(
        lifetime: LifetimeSource,
        projectKey: ProjectKey? = null,
        mrNumber: Int? = null,
        limit: Int
    ): InitializedChannel<PersonalWorkspacesForWidgets, PersonalWorkspacesForWidgets>
}
