package circlet.permissions

import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.json.asArray
import runtime.json.asValue
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue
import runtime.reactive.MutableProperty
import runtime.featureFlags.FeatureFlag
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.ui

/**
 * The feature flags that the service enables for the signed-in user.
 */
interface FeatureFlagsVm : runtime.featureFlags.FeatureFlagsProvider {
  /** The names of the enabled flags; empty until they have loaded. */
  val enabledFeatureFlags: Property<List<String>>

  /** True once the flags have loaded. */
  val loaded: Property<Boolean>

  /** Whether the service enables [flag]; false until the flags have loaded. */
  fun isEnabled(flag: FeatureFlag): Property<Boolean> = isEnabled(flag.name)

  /** Whether the service enables the flag named [flagName]; false until the flags have loaded. */
  fun isEnabled(flagName: String): Property<Boolean> = enabledFeatureFlags.map { it.contains(flagName) }

  /**
   * Suspends until the first load ends; if the flags are already loaded, it returns at once.
   */
  suspend fun awaitFirstLoad(lifetime: Lifetime) = loaded.awaitTrue(lifetime)
}

/**
 * The user's feature flags, loaded from the service once for [lifetime].
 */
fun featureFlagsVm(lifetime: Lifetime, client: KCircletClient): FeatureFlagsVm = object : FeatureFlagsVm {
  // Starts empty, so every flag reads as disabled until the call returns.
  override val enabledFeatureFlags: MutableProperty<List<String>> = mutableProperty(emptyList())
  override val loaded: MutableProperty<Boolean> = mutableProperty(false)

  init {
    // One call serves the whole lifetime; flags enabled later are not seen by this view model.
    launch(lifetime, ui) {
      enabledFeatureFlags.value = client.api.makeCallNotNull("FeatureFlags", "myEnabledFeatureFlagNames", jsonObjectNode {}) { json, _ ->
        json.asArray().map { it.asValue().stringValue() }
      }
      // Set after the list, so anyone waiting on loaded finds the flags in place. If the call
      // throws, loaded stays false.
      loaded.value = true
    }
  }
}
