/*
 * Declares the dev environment service, covering creation, hot pool state, listing environments,
 * name generation, and resolving parameters and warm-ups for new environments. Hot pool state is
 * returned as an InitializedChannel and needs a caller-supplied LifetimeSource. Listings return
 * Batch pages, with states defaulting to RdWorkspaceState.notDeleted. Two hot pool methods
 * coexist: the older one takes a single branch, and the newer one takes a list of repositories,
 * each with its branch.
 */
package circlet.rd.api.spaceport

import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rest
import circlet.rd.api.RdHotPoolState
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import circlet.rd.api.devconfig.ConfigVisibility
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi("rd/dev-env")
@HttpApiDeprecated(since = "2024-04-03", message = "Candidate to be removed from CodeCanvas", hidden = true)
interface RdDevEnvService : Api {
    @Rest.Create(path = "", displayName = "Create dev environment")
    @DefaultParameterValues(params = [])
    suspend fun create(createDevEnv: RdCreateDevEnv): Ref<Rd_Workspace>

    /**
     * A single branch cannot describe branches for several repositories. getHotPoolState2 carries
     * that information through reposWithBranch instead.
     */
    @Deprecated("There are multiple repositories now, use the getHotPoolState2 instead", replaceWith = ReplaceWith("getHotPoolState2"))
    @ApiFlagAnnotation(Flags.CreateDevEnvFormV3::class)
    suspend fun getHotPoolState(
        lifetime: LifetimeSource,
        devConfId: String,
        warmupId: String?,
        branch: String?,
        checkWarmup: Boolean = true
    ): InitializedChannel<RdHotPoolState, RdHotPoolState>

    @ApiFlagAnnotation(Flags.CreateDevEnvFormV3::class)
    suspend fun getHotPoolState2(
        lifetime: LifetimeSource,
        devConfId: String,
        warmupId: String?,
        reposWithBranch: List<RepoWithBranch>,
        checkWarmup: Boolean = true
    ): InitializedChannel<RdHotPoolState, RdHotPoolState>

    suspend fun getLastUsedPersonalParameters(devConfId: String): List<RdPersonalParameterMapping>

    /**
     * Both parameters have defaults, so the endpoint can be called with none. Here batchInfo is
     * nullable, unlike the non-null batchAll default used for template listing.
     */
    @Http.Get("personal", displayName = "Get personal dev environments")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "batchInfo", defaultValue = "null"),
            DefaultParameterValues.Param(name = "states", defaultValue = "_"),
        ]
    )
    suspend fun getPersonalDevEnvironments(batchInfo: BatchInfo? = null, states: Collection<RdWorkspaceState> = RdWorkspaceState.notDeleted): Batch<Ref<Rd_Workspace>>

    @Http.Get("generate-name", displayName = "Generate environment name")
    @DefaultParameterValues(params = [])
    suspend fun generateEnvironmentName(): String

    /**
     * This shares the nullable batchInfo and the notDeleted state default with
     * getPersonalDevEnvironments, and narrows results by project key and repository URL.
     */
    suspend fun getDevEnvironmentsInRepo(
        projectKey: `ProjectKey`,
        repoUrl: String,
        batchInfo: BatchInfo? = null,
        states: Collection<RdWorkspaceState> = RdWorkspaceState.notDeleted
    ): Batch<Ref<Rd_Workspace>>

    suspend fun resolveNewDevEnvParameters(
        intention: InNewDevEnvParameters?,
        visibility: ConfigVisibility
    ): OutNewDevEnvParameters

    suspend fun findSuitableWarmup(
        templateId: String,
        branchOverrides: List<RepoWithBranch>
    ): WarmupFindResult

    /**
     * Registers the rd_dev_env flag set. CreateDevEnvFormV3 carries number 3, is tied to
     * SpaceOnPremiseVersions.obsolete_v2023_3, and gates both hot pool methods.
     */
    object Flags : ApiFlags("rd_dev_env") {
        object CreateDevEnvFormV3 : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }
}
