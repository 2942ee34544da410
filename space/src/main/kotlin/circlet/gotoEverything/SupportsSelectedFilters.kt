package circlet.gotoEverything

import circlet.client.api.search.SearchEntityModel
import runtime.batchSource.WeightedBatchSourceProvider

/**
 * Whether [source] finds one of the kinds of results the user limited the search to: its section is
 * one of the [selectedFilterKeys] and a search entity the service knows ([searchEntities], by key).
 */
fun supportsSelectedFilters(
    source: WeightedBatchSourceProvider<*, *>,
    selectedFilterKeys: Set<String?>,
    searchEntities: Map<String, SearchEntityModel>,
): Boolean {
    val key = source.section.key
    // Both checks ignore case, so a section keyed "Profiles" passes for the filter "profiles" and
    // the entity "PROFILES".
    return selectedFilterKeys.any { it.equals(key, ignoreCase = true) } && searchEntities.keys.any { it.equals(key, ignoreCase = true) }
}
