/*
 * Answers whether server API flags are enabled, using a map from container name to enabled flag
 * ids that stays null until loaded. Suspending checks wait for the map, while flagProperty reads
 * it live. The helpers check a flag and run only the enabled branch inside an apiFlagContext
 * carrying an ApiFlagGrant. The companion builds instances from settings, a fetcher, or a single
 * flag.
 */
package circlet.workspaces

import circlet.client.api.AppSettings
import circlet.platform.api.UserTiming
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import platform.common.ApiFlag
import platform.common.ApiFlagGrant
import platform.common.apiFlagContext
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.awaitNotNull
import runtime.reactive.derived
import runtime.reactive.property

class ApiVersionsVm(
    private val lifetime: Lifetime,
    private val flags: Property<Map<String, Set<Int>>?>,
    val serverVersion: Property<String?>
) {
    init {
        // Measures how long it takes until the flags become available
        launch(lifetime, Ui) {
            UserTiming.event("ApiVersionsVm.init") {
                flags.awaitNotNull(lifetime)
            }
        }
    }

    /**
     * Suspends until the map is non-null, then returns false if the container is missing or lacks
     * the id.
     */
    suspend fun isFeatureEnabled(feature: ApiFlag): Boolean {
        val featureMap = flags.awaitNotNull(lifetime, null)
        return featureMap[feature.container.name]?.contains(feature.id) ?: false
    }

    /**
     * Unlike isFeatureEnabled this never waits: while the map is null it yields false, and it
     * updates when the flags change.
     */
    fun flagProperty(feature: ApiFlag): Property<Boolean> = lifetime.derived { flags.live?.get(feature.container.name)?.contains(feature.id) ?: false }

    suspend fun <TFeature : ApiFlag, TResult> ifApiFlagGranted(feature: TFeature, action: suspend () -> TResult, elseAction: suspend () -> TResult): TResult {
        return if (isFeatureEnabled(feature)) {
            apiFlagContext(ApiFlagGrant(feature)) {
                action()
            }
        } else {
            elseAction()
        }
    }

    /**
     * A null result means either the flag is off or the action itself returned null.
     */
    suspend fun <TFeature : ApiFlag, TResult> ifApiFlagGranted(feature: TFeature, action: suspend () -> TResult): TResult? {
        return if (isFeatureEnabled(feature)) {
            apiFlagContext(ApiFlagGrant(feature)) {
                action()
            }
        } else {
            null
        }
    }

    /**
     * The action receives the flag state, but only the true call runs under the grant.
     */
    suspend fun <TFeature : ApiFlag, TResult> withApiFlag(feature: TFeature, action: suspend (Boolean) -> TResult?): TResult? {
        if (!isFeatureEnabled(feature)) {
            return action(false)
        }

        return apiFlagContext(ApiFlagGrant(feature)) {
            action(true)
        }
    }

    companion object {
        fun fromSettingsOrFetch(lifetime: Lifetime, settings: AppSettings?, workspace: Workspace): ApiVersionsVm {
            // With settings present, their values are wrapped as properties and no fetcher is
            // created.
            val (flags, version) = if (settings != null) {
                val flagProperty = settings.versions.flags().property()
                flagProperty to settings.serverVersion.property()
            }
            else {
                val fetcher = ApiFlagsFetcher(lifetime, workspace)
                fetcher.flags to fetcher.serverVersion
            }

            return ApiVersionsVm(lifetime, flags, version)
        }

        /**
         * For a flag with id 3 in container C the map is {C: {3}}, so isFeatureEnabled is true
         * only for that flag, and the server version stays null.
         */
        fun fromFlag(lifetime: Lifetime, apiFlag: ApiFlag): ApiVersionsVm {
            return ApiVersionsVm(
                lifetime,
                mapOf(apiFlag.container.name to setOf(apiFlag.id)).property(),
                null.property()
            )
        }
    }
}
