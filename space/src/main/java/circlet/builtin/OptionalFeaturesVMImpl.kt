/*
 * Tracks which optional features are enabled for the workspace and publishes them as reactive
 * properties. At construction it asks whether the server supports optional features, and if not it
 * only marks loading as ready. Otherwise it first restores a saved list from client persistence,
 * then, after a five-second pause when that worked, follows the optional-features arena and
 * replaces the set on every change. Callers suspend in awaitFirstLoad until the ready flag turns
 * true, and isEnabled builds a live predicate over the set.
 */
package circlet.builtin

import circlet.client.api.OptionalFeaturesService
import circlet.client.api.apps.OptionalFeaturesArena
import circlet.client.api.apps.OptionalFeaturesRecord
import circlet.common.permissions.AppFeatureFlag
import circlet.common.permissions.OptionalFeature
import circlet.permissions.FeatureFlagsVm
import circlet.platform.client.KCircletClient
import circlet.platform.client.persistence
import circlet.platform.client.recordsLive
import circlet.workspaces.ApiVersionsVm
import circlet.workspaces.Workspace
import java.util.concurrent.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.priratia.isShutdownInProgress
import runtime.Ui
import runtime.json.asArray
import runtime.json.getString
import runtime.json.mapArray
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.XTrackable
import runtime.reactive.awaitTrue
import runtime.reactive.live
import runtime.reactive.mutableProperty

class OptionalFeaturesVMImpl(
    override val lifetime: Lifetime,
    client: KCircletClient,
    private val featureFlagsVm: FeatureFlagsVm,
    private val apiVersionsVm: ApiVersionsVm,
    private val workspace: Workspace
) : Lifetimed, OptionalFeaturesVM {
    override val storage = client.persistence("OptionalFeaturesVM", OptionalFeaturesVMPersistenceKey)
    override val enabledOptionalFeatures = mutableProperty(emptySet<OptionalFeature>())
    override val enabledOptionalFeaturesReady = mutableProperty(false)

    init {
        launch(lifetime, Ui) {
            val featureEnabled = apiVersionsVm.isFeatureEnabled(OptionalFeaturesService.Flags.OptionalFeatures)

            if (featureEnabled) {
                initVm(client)
            } else {
                // Without server support the set stays empty, but ready must still flip or
                // awaitFirstLoad would never return.
                enabledOptionalFeaturesReady.value = true
            }
        }
    }

    private suspend fun initVm(client: KCircletClient) {
        try {
            val j = storage.getJson("optionalFeatures")
            if (j != null) {
                val arr = j.asArray()
                val features = arr.mapArray { getString()!! }
                // Saved names that match no OptionalFeature entry are dropped, so a stored list of
                // one known name and one unknown name yields a one-element set.
                val mappedFeatures= features.mapNotNull {
                    feature -> OptionalFeature.entries.firstOrNull { feature == it.name }
                }
                enabledOptionalFeatures.value = mappedFeatures.toSet()
                enabledOptionalFeaturesReady.value = true
            }
        } catch (th: Throwable) {
            // Cancellation and interruption are rethrown so the coroutine stops; any other failure
            // is only logged, and loading goes on with the arena.
            if (th is InterruptedException || th is CancellationException) throw th
            if (isShutdownInProgress())
                log.warn(th)
            else
                log.error(th)
        }

        // First load comes from persistence; keep it for a while before the arena data replaces it.
        if (enabledOptionalFeaturesReady.value) {
            delay(5000L)
        }

        val arena = client.arena.lookupArena(OptionalFeaturesArena.prefix, true)
        arena.ensureFullyLoaded()
        val arenaRecords: Property<List<OptionalFeaturesRecord>> = arena.recordsLive(lifetime)
        val seqLifetime = SequentialLifetimes(lifetime)
        // Each emission replaces the whole set with the extension2 values of enabled records,
        // skipping records whose extension2 is null.
        arenaRecords.forEach(lifetime, { records ->
            val features = records
                .filter { it.enabled }
                .mapNotNull { it.extension2 }
            enabledOptionalFeatures.value = features.toSet()
            enabledOptionalFeaturesReady.value = true
            launch(seqLifetime.next(), Ui) {}
        })
    }

    override suspend fun awaitFirstLoad(lifetime: Lifetime) {
        // Returns once the set has come from persistence or the arena, or once the server turned
        // out not to support the feature.
        enabledOptionalFeaturesReady.awaitTrue(lifetime)
    }

    override fun isEnabled(feature: OptionalFeature): XTrackable.() -> Boolean = live(this) {
        // A feature counts as enabled if it is in the set, or whenever the OptionalFeatures app
        // flag is off, so with that flag disabled every feature reports true.
        this.getLive(enabledOptionalFeatures).contains(feature) || !this.getLive(featureFlagsVm.isEnabled(AppFeatureFlag.OptionalFeatures))
    }
}
