package circlet.rd.api

import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.rd.api.ide.versions.PreferredIdeVersion
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface RdWorkspaceService : Api {
    suspend fun activateWorkspace(workspaceId: String)
    suspend fun canDownloadIdeLogs(workspaceId: String): Boolean
    suspend fun canDownloadWarmupIdeLogs(warmupTid: String): Boolean
    suspend fun cancelDeletion(devEnvId: String)
    /**
     * immediateDeletion defaults to false. The id parameter is named workspaceTid, not the
     * workspaceId the other calls take.
     */
    suspend fun deleteWorkspace(workspaceTid: String, immediateDeletion: Boolean = false)
    /**
     * The result is nullable, so callers must handle a dev environment with no volume data.
     */
    suspend fun findWorkspaceVolumeInformation(workspaceId: String): RdWorkspaceVolumeData?
    suspend fun getByExternalId(externalId: String): Ref<Rd_Workspace>?
    suspend fun getById(id: String): Ref<Rd_Workspace>?
    suspend fun getByNumberInProject(projectKey: ProjectKey, workspaceNumber: Int): Ref<Rd_Workspace>?
    suspend fun getProjectWorkspaces(projectIdentifier: ProjectIdentifier, states: Collection<RdWorkspaceState>? = null, ideTypeId: String? = null, batchInfo: BatchInfo? = null, ownerFilter: RdWorkspaceOwnerFilter? = null, repositoryName: String? = null, prioritizeFrozenInstanceTypes: Boolean = false, devConfigId: String? = null): Batch<Ref<Rd_Workspace>>
    /**
     * Starts with a list of initial records. Each later message is a single update whose running
     * flag says whether that dev environment is running.
     */
    suspend fun getRunningWorkspacesInRepositoryChannel(lifetime: LifetimeSource, projectKey: ProjectKey, repositoryId: String): InitializedChannel<RunningWorkspacesInRepositoryUpdate, List<RunningWorkspacesInRepositoryInitialRecord>>
    suspend fun getWorkspacePreview(workspaceId: String): RdWorkspacePreview?
    suspend fun getWorkspacesByRepositoryId(projectIdentifier: ProjectIdentifier, repositoryId: String?, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, batchInfo: BatchInfo?, ownerFilter: RdWorkspaceOwnerFilter?): Batch<Ref<Rd_Workspace>>
    /**
     * Unlike getProjectWorkspaces, every filter here has no default and must be passed, though
     * each may be null.
     */
    suspend fun getWorkspacesInProject(projectIdentifier: ProjectIdentifier, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, batchInfo: BatchInfo?, ownerFilter: RdWorkspaceOwnerFilter?): Batch<Ref<Rd_Workspace>>
    suspend fun hibernateWorkspace(workspaceId: String)
    suspend fun openInIdeLinks(workspaceId: String): OpenInIDELinks
    suspend fun postponeCleanup(workspaceId: String)
    suspend fun renameWorkspace(workspaceId: String, name: String)
    suspend fun restartWorkspace(workspaceId: String)
    suspend fun restartWorkspaceForceClean(workspaceId: String)
    /**
     * One call both shares and unshares, chosen by shared.
     */
    suspend fun share(workspaceId: String, shared: Boolean)
    suspend fun updateIdeVersion(workspaceId: String, ideVersion: PreferredIdeVersion)

    /**
     * API flags of the dev-environment service: fields and calls that older servers lack.
     */
    object Flags : ApiFlags("rd_workspace") {
        // Flags are numbered 1 to 6 within the rd_workspace group with no gaps. A new flag takes
        // the next unused number.
        object StateReasonField : ApiFlag(1, Flags, null)
        object InstanceTypeIdField : ApiFlag(2, Flags, null)
        object WarmupRefInApi : ApiFlag(3, Flags, null)
        object HotPool : ApiFlag(4, Flags, null)
        object LogsTab : ApiFlag(5, Flags, null)
        object WarmupNotifications : ApiFlag(6, Flags, null)
    }
}
