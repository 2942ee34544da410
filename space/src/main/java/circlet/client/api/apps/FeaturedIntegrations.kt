/*
 * Declares how featured integrations are listed, enabled, updated and disabled, and how enabled
 * categories are observed over a LifetimeSource. Every method carries the Initial flag annotation.
 * enable returns a String id, the same type that update and disable take and that
 * FeaturedIntegration exposes.
 */
package circlet.client.api.apps

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel

import libraries.coroutines.extra.LifetimeSource

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface FeaturedIntegrations : Api {
    @ApiFlagAnnotation(Flags.Initial::class)
    suspend fun getEnabledIntegrationCategories(lifetime: LifetimeSource): InitializedChannel<List<FeaturedIntegrationCategory>, List<FeaturedIntegrationCategory>>

    @ApiFlagAnnotation(Flags.Initial::class)
    suspend fun getAll(): List<FeaturedIntegration>

    /**
     * Only endpointUrl and settings are nullable; endpointSslVerification and projects must always
     * be given.
     */
    @ApiFlagAnnotation(Flags.Initial::class)
    suspend fun enable(
        type: FeaturedIntegrationType,
        name: String,
        endpointUrl: String?,
        endpointSslVerification: Boolean,
        projects: List<ProjectIdentifier>,
        settings: FeaturedIntegrationSettings?
    ): String

    /**
     * Only name and settings can be changed here; this method cannot change type, endpoint or
     * projects.
     */
    @ApiFlagAnnotation(Flags.Initial::class)
    suspend fun update(id: String, name: String, settings: FeaturedIntegrationSettings?)

    @ApiFlagAnnotation(Flags.Initial::class)
    suspend fun disable(id: String)

    object Flags : ApiFlags("featured-integrations") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}
