/*
 * Builds list filters from the route's query parameters or, when the route asks to restore them,
 * from JSON saved under the key's string form. Both paths pass createFilters a lookup from
 * parameter name to values, and persist writes each parameter as a string array in that same JSON.
 */
package circlet.common

import circlet.platform.client.KCircletClient
import runtime.json.asObject
import runtime.json.get
import runtime.json.getArray
import runtime.json.jsonObjectNode
import runtime.json.stringValueOrNull
import runtime.persistence.Persistence
import runtime.routing.AsyncRouter

interface ListFiltersProvider<TFilters : ListFilters, TKey : ListFiltersPersistenceKey> {
    val persistence: Persistence
    val client: KCircletClient

    suspend fun fromQueryParametersOrPersistence(
        router: AsyncRouter.Builder,
        persistenceKey: TKey,
        filters: TFilters
    ): TFilters {
        // The restore-filters parameter switches the source just by being present; its value is
        // ignored.
        if (shouldUsePersistence(router)) {
            // If nothing is stored, or the stored value is not an object, the given filters come
            // back unchanged and createFilters is skipped.
            val persistedValue = persistence.getJson(persistenceKey.toString())?.asObject()
                ?: return filters
            // A stored value is either a single string or an array of strings
            return createFilters(client, persistenceKey) { key ->
                persistedValue[key]?.stringValueOrNull()?.let { listOf(it) }
                    ?: persistedValue.getArray(key)?.mapNotNull { it.stringValueOrNull() }
                    ?: listOfNotNull(persistedValue[key]?.stringValueOrNull())
            }
        } else {
            return createFilters(client, persistenceKey) { key -> router.getParameterValues(key) }
        }
    }

    fun shouldUsePersistence(router: AsyncRouter.Builder): Boolean {
        return router.hasParameter("restore-filters")
    }

    suspend fun persist(persistenceKey: TKey, filters: TFilters) {
        // The read path looks up this same key string, so it finds what is saved here.
        persistence.putJson(persistenceKey.toString(), jsonObjectNode {
            filters.toParameters().parameters.forEach { (key, values) ->
                key.putArray { values.forEach { value -> push(value) } }
            }
        })
    }

    /**
     * getValues maps a parameter name to its values, read either from the route or from the stored
     * JSON object.
     */
    suspend fun createFilters(
        client: KCircletClient,
        persistenceKey: TKey,
        getValues: suspend (String) -> List<String>?
    ): TFilters
}
