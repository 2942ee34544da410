/*
 * Wraps a map from parameter names to value lists and answers lookups by name, optionally ignoring
 * case, plus lazily built filtered views. Lookups scan the entries in iteration order and return
 * the first key that matches, and get turns a missing name into an empty list. match compares two
 * instances by their keys with non-empty lists and the value sets under those keys.
 */
package runtime.routing

import libraries.collections.filterOutNullValues

data class LocationParameters(
    val parameters: Map<String, List<String>>,
) {
    /**
     * Drops empty strings from each list, then drops keys left with no values; for example {"a":
     * ["", "x"], "b": [""]} becomes {"a": ["x"]}.
     */
    val parametersNotEmpty: Map<String, List<String>> by lazy {
        parameters
            .mapNotNull { (key, values) ->
                val newValues = values.filter { it.isNotEmpty() }
                if (newValues.isNotEmpty()) {
                    key to newValues
                } else null
            }
            .toMap()
    }

    /**
     * A key whose list is empty maps to null here and is then left out of parametersFirstValue.
     */
    val parametersFirstValueOrNull: Map<String, String?> by lazy {
        parameters
            .mapValues { (_, values) -> values.firstOrNull() }
    }

    val parametersFirstValue: Map<String, String> by lazy {
        parametersFirstValueOrNull.filterOutNullValues()
    }

    operator fun get(name: String): List<String> = get(name, false)

    fun getOrNull(
        name: String,
        ignoreCase: Boolean = false,
    ): List<String>? = parameters.toList().firstOrNull { it.first.equals(name, ignoreCase) }?.second

    fun get(
        name: String,
        ignoreCase: Boolean = false,
    ): List<String> = getOrNull(name, ignoreCase) ?: emptyList()

    fun getFirstOrNull(
        name: String,
        ignoreCase: Boolean = false,
    ): String? = get(name, ignoreCase).firstOrNull()

    fun hasParameter(name: String, ignoreCase: Boolean): Boolean = getOrNull(name, ignoreCase) != null

    fun match(another: LocationParameters): Boolean {
        val params1 = parameters.mapNotNull { (key, value) -> key.takeIf { value.isNotEmpty() } }
        val params2 = another.parameters.mapNotNull { (key, value) -> key.takeIf { value.isNotEmpty() } }
        if (params1 != params2) {
            return false
        }
        // Values are compared as sets, so order and duplicates are ignored: ["a", "a", "b"]
        // matches ["b", "a"].
        return params1.all {
            get(it).toSet() == another.get(it).toSet()
        }
    }
}
