/*
 * Declares the HTTP API for warm-up executions under the rd/warmups resource, marked deprecated
 * and hidden. Callers page through a repository's executions, fetch or stop and delete one by id,
 * or obtain a channel of step statuses tied to a LifetimeSource. The listing, the lookup and the
 * channel all have nullable return types.
 */
package circlet.rd.api.warmup

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.devconfig.ConfigVisibility

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlagAnnotation

import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi(resource = "rd/warmups")
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
interface RdWarmupService : Api {
    /**
     * The declared parameter defaults mirror the Kotlin defaults below: branch, IDE type, statuses
     * and dev config default to null, and visibility defaults to Shared.
     */
    @Http.Get(path = "", displayName = "Get available warm-up executions")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "branch", defaultValue = "null"),
            DefaultParameterValues.Param(name = "ideTypeId", defaultValue = "null"),
            DefaultParameterValues.Param(name = "statuses", defaultValue = "null"),
            DefaultParameterValues.Param(name = "visibility", defaultValue = "Shared"),
            DefaultParameterValues.Param(name = "devConfigId", defaultValue = "null"),
        ]
    )
    /**
     * batchInfo drives paging; projectIdentifier and repositoryName are required, while every
     * other filter is optional.
     */
    suspend fun listWarmupExecutions(
        batchInfo: BatchInfo,
        projectIdentifier: ProjectIdentifier,
        repositoryName: String,
        branch: String? = null,
        ideTypeId: String? = null,
        statuses: List<WarmupExecutionStatus>? = null,
        visibility: ConfigVisibility = ConfigVisibility.Shared,
        devConfigId: String? = null,
    ): Batch<Ref<Rd_WarmupExec>>?

    suspend fun stopAndDelete(warmupExecId: String)
    /**
     * getById may return null; the next call, flagged LogsTab, takes a LifetimeSource and returns
     * a nullable InitializedChannel typed on WarmupStepsStatuses.
     */
    suspend fun getById(warmupExecId: String): Ref<Rd_WarmupExec>?
    @ApiFlagAnnotation(RdWorkspaceService.Flags.LogsTab::class)
    suspend fun warmupStepsStatuses(
        lifetime: LifetimeSource,
        warmupExecId: String
    ): InitializedChannel<WarmupStepsStatuses, WarmupStepsStatuses>?
}
