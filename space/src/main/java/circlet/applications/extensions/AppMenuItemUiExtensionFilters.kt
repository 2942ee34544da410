/*
 * Turns a list of JSON filter strings into deserialized menu-item visibility filters and exposes
 * them as a reactive property. The first call to parsed starts a coroutine on the UI dispatcher
 * that fills the property. Until that coroutine finishes, the property holds null.
 */
package circlet.applications.extensions

import circlet.client.api.apps.MenuItemVisibilityFilterApi
import circlet.platform.api.CallContextImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.async.atomicBoolean
import runtime.json.asObject
import runtime.json.jsonElement
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

class AppMenuItemUiExtensionFilters(val visibilityFilters: List<String>) {
    private val init = atomicBoolean(false)
    private val parsed: MutableProperty<List<MenuItemVisibilityFilterApi>?> = mutableProperty(null)

    fun parsed(lifetime: Lifetime, context: CallContextImpl): Property<List<MenuItemVisibilityFilterApi>?> {
        // Parsing is started only once; later callers share the same property
        if (init.compareAndSet(false, true)) {
            launch(lifetime, ui) {
                parsed.value = visibilityFilters.mapNotNull { parseFilterOrNull(it, context) }
            }
        }
        return parsed
    }

    /**
     * A string that fails JSON parsing, deserialization or the cast yields null, which mapNotNull
     * then drops. For example, three strings with one malformed give a two-element list.
     */
    private suspend fun parseFilterOrNull(filterString: String, context: CallContextImpl) =
        try {
            val element = jsonElement(filterString)
            context.registry.deserialize(
                element.asObject(),
                context
            ) as MenuItemVisibilityFilterApi?
        } catch (e: Exception) {
            null
        }
}
