/*
 * Declares the feature-flag API: reading and updating per-flag settings, reading and toggling the
 * caller's own flags, and a channel that signals changes. Settings calls map to old REST query and
 * create methods on the root resource, and personal flags map to the "my" resource.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.HttpApiExclude
import circlet.platform.api.annotations.OldHttpApi
import circlet.platform.api.annotations.OldRestMethod
import circlet.platform.api.annotations.RESTMethodKind
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@OldHttpApi
interface FeatureFlags: Api {
    @OldRestMethod(kind = RESTMethodKind.QUERY, resource = "")
    suspend fun featureFlagSettings(): List<FeatureFlagSetting>

    /**
     * Teams and profiles go in as plain strings, while FeatureFlagSetting returns them as refs.
     */
    @OldRestMethod(kind = RESTMethodKind.CREATE, resource = "")
    suspend fun updateFlagSettings(flagName: String, enabledForEverybody: Boolean, enabledForTeams: List<String>, enabledForProfiles: List<String>, selfEditable: Boolean): FeatureFlagSetting?
    suspend fun hasFeatureFlagsSupport(): Boolean
    suspend fun myEnabledFeatureFlagNames(): List<String>

    @OldRestMethod(kind = RESTMethodKind.QUERY, resource = "my")
    suspend fun myFeatureFlags(): List<MyFeatureFlag>

    @OldRestMethod(kind = RESTMethodKind.CREATE, resource = "my")
    suspend fun updateMyFeatureFlag(flagName: String, enabled: Boolean)

    /**
     * Excluded from the HTTP API; each Unit element says only that flags changed, not which ones.
     */
    @HttpApiExclude
    suspend fun flagsUpdated(lifetime: LifetimeSource): ReceiveChannel<Unit>

    suspend fun hasClientFeature(featureName: String): Boolean

    /**
     * Groups API flags under the "ff" prefix, and Immutable uses id 1.
     */
    object Flags : ApiFlags("ff") {
        object Immutable : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2024_1)
    }
}
