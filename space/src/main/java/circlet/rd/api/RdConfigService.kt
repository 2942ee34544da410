/*
 * Declares the remote API for dev-environment configuration: instance and IDE types, IDE versions
 * and the preferred version per IDE type, IDE feeds, cleanup and hibernation settings. The
 * resource is marked deprecated and hidden, and all its HTTP endpoints are hidden too. Only
 * getInstanceTypes, getIdeTypes and fetchIdeVersions carry Http.Get paths. Some methods are gated
 * by the API flags in the nested Flags object, and setting the preferred IDE version requires the
 * ManageAllDevEnvTemplates right.
 */
package circlet.rd.api

import circlet.common.permissions.SystemAdmin
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.Rights
import circlet.rd.api.ide.versions.IdeVersionDetails
import circlet.rd.api.ide.versions.IdeVersionQuality
import circlet.rd.api.ide.versions.PreferredIdeVersion
import circlet.rd.api.ide.versions.VerifiedPreferredIdeVersion
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApiDeprecated(
    message = "Candidate to be removed from CodeCanvas",
    since = "2024-04-03",
    hidden = true
)
@HttpApi(resource = "rd/config", hideAllEndpoints = true)
interface RdConfigService : Api {
    @Http.Get(path = "/instance/types")
    @DefaultParameterValues(params = [])
    suspend fun getInstanceTypes(): List<RdInstanceType>

    @Http.Get(path = "/ide/types")
    @DefaultParameterValues(params = [])
    suspend fun getIdeTypes(): List<IdeType>

    /**
     * Streams the IDE type list: the channel starts with the current list and then carries whole
     * replacement lists, for as long as the given lifetime lasts.
     */
    suspend fun getIdeTypesFlux(lifetime: LifetimeSource): InitializedChannel<List<IdeType>, List<IdeType>>

    /**
     * The three defaults listed here match the Kotlin null defaults of the optional parameters;
     * versionFilter has no default, so callers must always pass it, even as null.
     */
    @Http.Get(path = "/ide/versions")
    @DefaultParameterValues(
        params = [
            DefaultParameterValues.Param(name = "ideTypeId", defaultValue = "null"),
            DefaultParameterValues.Param(name = "onlyLastOfVersionAndQuality", defaultValue = "null"),
            DefaultParameterValues.Param(name = "sortOrder", defaultValue = "null")
        ]
    )
    /**
     * Returns one page of IDE versions, chosen by batchInfo.
     */
    suspend fun fetchIdeVersions(
        batchInfo: BatchInfo,
        versionFilter: String?,
        ideTypeId: String? = null,
        onlyLastOfVersionAndQuality: Boolean? = null,
        sortOrder: IdeVersionSortOrder? = null
    ): Batch<IdeVersionDetails>

    suspend fun availableVersionQualities(ideTypeId: String): List<IdeVersionQuality>

    suspend fun getPreferredIdeVersion(ideTypeId: String): VerifiedPreferredIdeVersion

    /**
     * Only the setter requires this right; getPreferredIdeVersion above has no Rights annotation.
     */
    @Rights(rights = [SystemAdmin.ManageAllDevEnvTemplates::class])
    suspend fun setPreferredIdeVersion(
        ideTypeId: String,
        preferredVersion: PreferredIdeVersion
    )

    /**
     * The result is nullable, so callers must handle the case where no build is returned.
     */
    suspend fun findLatestBuild(ideTypeId: String, preferredVersion: PreferredIdeVersion): IdeVersionDetails?

    @ApiFlagAnnotation(cls = Flags.HotPool::class)
    suspend fun isHotPoolAvailable(): Boolean

    suspend fun isJumpServerAvailable(): Boolean

    suspend fun isToolboxIntegrationEnabled(): Boolean

    suspend fun listIdeFeeds(): List<IdeFeed>

    suspend fun createIdeFeed(ideFeed: UpsertIdeFeed)

    suspend fun updateIdeFeed(ideFeed: UpsertIdeFeed)

    suspend fun setFeedEnabled(ideFeedName: String, enabled: Boolean)

    suspend fun deleteIdeFeed(ideFeedName: String)

    suspend fun testIdeFeed(ideFeed: UpsertIdeFeed)

    @ApiFlagAnnotation(cls = Flags.EditableDataCleanup::class)
    suspend fun getCleanupConfig(): RdCleanupConfig

    /**
     * All three cleanup configurations are replaced in one call, under the same flag as
     * getCleanupConfig.
     */
    @ApiFlagAnnotation(cls = Flags.EditableDataCleanup::class)
    suspend fun updateCleanupConfig(devenvCleanup: DevenvCleanupConfig,
                                    devenvVolumeCleanup: DevenvVolumeCleanupConfig,
                                    warmupCleanup: WarmupCleanupConfig)

    suspend fun getHibernationConfig(): RdHibernationConfig

    suspend fun getDefaultDevContainerImageUrl(ideTypeId: String): String

    /**
     * Flags of the "rd_config" group, each with its own number in the group and tied to an
     * on-premise version constant.
     */
    object Flags : ApiFlags("rd_config") {
        object HotPool : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_2)

        object EditableDataCleanup : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        object RdInstanceTypeActive : ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)
    }
}
