/*
 * Reloads the full-text search entity list once the mapper extension is loaded. It replaces the
 * stored list only when forced or when the list differs, then marks full-text search ready.
 */
package circlet.gotoEverything

import circlet.client.api.impl.fullTextSearch
import circlet.platform.extensions.ExtensionModuleLoader

internal class SearchVmUpdateSearchEntitiesClosure1x1(
    private val vm: SearchVm,
    private val forced: Boolean
) : suspend () -> Unit {
    override suspend fun invoke() {
        ExtensionModuleLoader.ensureExtension("AdvancedSearch.ItemMapper")
        val search = vm.client.api.fullTextSearch()
        val nextEntities = search.searchEntities().data
        val currentEntities = vm.advancedSearchEntitiesInternal.value
        if (forced || !vm.entityListsAreEqual(nextEntities, currentEntities))
            vm.advancedSearchEntitiesInternal.value = nextEntities
        vm.ftsReady.value = true
    }
}
