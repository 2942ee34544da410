package circlet.builtin

import circlet.common.permissions.OptionalFeature
import libraries.coroutines.extra.Lifetime
import libraries.priratia.KLoggers
import runtime.persistence.Persistence
import runtime.reactive.Property
import runtime.reactive.XTrackable

/**
 * Logger shared by this file under the view model's name.
 */
internal val log = KLoggers.logger("OptionalFeaturesVM")

/**
 * The optional features the organisation has enabled.
 */
interface OptionalFeaturesVM {
    /**
     * Where the enabled features are kept between runs.
     */
    val storage: Persistence

    // The enabled features; which ones they are depends on the flags and the server's API
    // versions.
    val enabledOptionalFeatures: Property<Set<OptionalFeature>>

    /**
     * True once the enabled features are known, from storage or from the service.
     */
    val enabledOptionalFeaturesReady: Property<Boolean>

    suspend fun awaitFirstLoad(lifetime: Lifetime)

    // Returns a predicate that is read inside a tracking scope, so callers are re-evaluated when
    // the enabled set changes.
    fun isEnabled(feature: OptionalFeature): XTrackable.() -> Boolean
}

/**
 * The persistence key of the enabled optional features.
 */
object OptionalFeaturesVMPersistenceKey

/**
 * The optional features of the organisation [client] is signed in to, as [featureFlags] and the server's
 * [apiVersionsVm] allow them, for [lifetime].
 */
fun optionalFeaturesVM(
    lifetime: Lifetime,
    client: circlet.platform.client.KCircletClient,
    featureFlags: circlet.permissions.FeatureFlagsVm,
    apiVersionsVm: circlet.workspaces.ApiVersionsVm,
    workspace: circlet.workspaces.Workspace
): OptionalFeaturesVMImpl = OptionalFeaturesVMImpl(lifetime, client, featureFlags, apiVersionsVm, workspace)
