/*
 * Mirrors a reactive value in a string key-value persistence. Construction launches a load on the
 * ui dispatcher that replaces the default with the parsed stored value, and each change is stored
 * as its "$it" text.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.persistence.Persistence
import runtime.ui

open class PersistedProperty<T>(
    private val lifetime: Lifetime,
    private val defaultValue: T,
    private val persistence: Persistence,
    private val persistenceKey: String,
    private val parse: (String) -> T
) {
    val valueProperty = mutableProperty(defaultValue)
    private val loadedImpl = mutableProperty(false)
    val loaded: Property<Boolean> = loadedImpl

    /**
     * Holds defaultValue until load finishes, then a snapshot of the value just after loading.
     */
    var initialValue = defaultValue

    init {
        lifetime.launch(ui) { load() }
        // Every change of the value is written back to the persistence
        valueProperty.changes.forEach(lifetime) { lifetime.launch(ui) { persistence.put(persistenceKey, "$it") } }
    }

    private suspend fun load() {
        persistence.get(persistenceKey)?.let { persistedValue ->
            valueProperty.value = parse(persistedValue)
        }

        // Runs whether or not a stored value was found, so a missing key leaves the default here.
        initialValue = valueProperty.value

        loadedImpl.value = true
    }

    /**
     * Awaits loading directly if the launched load has not yet set loaded.
     */
    suspend fun ensureLoaded() {
        if (!loadedImpl.value) {
            load()
        }
    }
}
