/*
 * Declares an API for switching an optional feature on or off and for listing the enabled ones,
 * with each method gated by its own flag from the nested Flags group.
 */
package circlet.client.api

import circlet.common.permissions.OptionalFeature
import circlet.platform.api.Api

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@circlet.features.OptionalFeatures
interface OptionalFeaturesService : Api {

    @ApiFlagAnnotation(Flags.OptionalFeatures::class)
    suspend fun toggleExtension(extension: OptionalFeature, enabled: Boolean)

    @ApiFlagAnnotation(Flags.GetOptionalFeatures::class)
    suspend fun getEnabledOptionalFeatures(): List<OptionalFeature?>

    /**
     * Flags are numbered 1 to 5 in the optionalFeatures group; only OptionalFeatures and
     * GetOptionalFeatures are referenced by annotations in this file.
     */
    object Flags : ApiFlags("optionalFeatures") {
        object OptionalFeatures : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        object OptionalFeatureInRightDto: ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        object OptionalFeatureInEventSubject: ApiFlag(3, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        object GetOptionalFeatures : ApiFlag(4, Flags, SpaceOnPremiseVersions.obsolete_v2023_3)

        object OptionalFeaturesRecordExtension : ApiFlag(5, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}
