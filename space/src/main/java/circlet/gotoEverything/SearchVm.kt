/*
 * Keeps the workspace's search entity models and two readiness flags, and derives from them the
 * goto scopes and the weighted search sources that a search dialog shows. At construction it
 * starts two retried background jobs tied to the lifetime, and `updateSearchEntities` can start
 * another one later. Scopes and sources stay empty until both `gotoReady` and `ftsReady` are true.
 * The entity and field list comparisons ignore item order, and section weights add a high bit for
 * sections whose prefix the typed text starts with.
 */
package circlet.gotoEverything

import circlet.advancedSearch.SearchContext
import circlet.client.api.TD_MemberProfile
import circlet.client.api.search.SearchEntityModel
import circlet.client.api.search.SearchField
import circlet.platform.client.KCircletClient
import circlet.platform.metrics.Telemetry
import circlet.workspaces.Workspace

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

import runtime.async.backoff
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregator
import runtime.batchSource.xFilteredListStateOnBatchSourceAggregator
import runtime.featureFlags.FeatureFlagsProvider
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.ui

class SearchVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val me: MutableProperty<TD_MemberProfile>,
    val preferredLanguage: String,
    val featureFlags: FeatureFlagsProvider,
) : Lifetimed {

    /**
     * Writable backing list for the entities; outside readers go through the read-only
     * `advancedSearchEntities`.
     */
    internal val advancedSearchEntitiesInternal: MutableProperty<List<SearchEntityModel>> = mutableProperty<List<SearchEntityModel>>(emptyList())
    public val advancedSearchEntities: Property<List<SearchEntityModel>>
        get() = advancedSearchEntitiesInternal

    /**
     * Together with `ftsReady`, this gates `allAvailableScopes` and `gotoSources`: each yields an
     * empty list until both flags are true.
     */
    val gotoReady: MutableProperty<Boolean> = mutableProperty(false)
    val ftsReady: MutableProperty<Boolean> = mutableProperty(false)

    /**
     * A map from search entity key to search entity model
     */
    val searchEntities: Property<Map<String, SearchEntityModel>> = map(advancedSearchEntities) { _, it ->
        it.associateBy { it.key }
    }

    /**
     * Each call starts a new job on the ui dispatcher, bound to this view model's lifetime, and
     * `backoff` retries the body; `forced` is passed to the body unchanged.
     */
    fun updateSearchEntities(forced: Boolean) {
        launch(lifetime, ui, "SearchVm") {
            backoff(body = SearchVmUpdateSearchEntitiesClosure1x1(this@SearchVm, forced))
        }
    }

    /**
     * Starts the "GoToVm" job first, then a forced entity refresh, so both jobs run from
     * construction until the lifetime ends.
     */
    init {
        launch(lifetime, ui, "GoToVm") {
            backoff(body = SearchVmClosure1x1(this@SearchVm))
        }
        updateSearchEntities(true)
    }

    /**
     * Lists count as equal only if they hold the same keys, whatever the order, and each matching
     * pair agrees on key, weight, displayName, hasDefaultState and searchable.
     */
    internal fun entityListsAreEqual(nextEntities: List<SearchEntityModel>, currentEntities: List<SearchEntityModel>): Boolean {
        return itemListsAreEqual(
            nextEntities,
            currentEntities,
            { it.key },
            { nextEntity, currentEntity ->
                (currentEntity.key == nextEntity.key)
                        && (currentEntity.weight == nextEntity.weight)
                        && (currentEntity.displayName == nextEntity.displayName)
                        && (currentEntity.hasDefaultState == nextEntity.hasDefaultState)
                        && (currentEntity.searchable == nextEntity.searchable)
            }
        )
    }


    /**
     * Fields are matched by key, and only the key and displayName are compared.
     */
    private fun fieldListsAreEqual(nextFields: List<SearchField>, currentFields: List<SearchField>): Boolean {
        return itemListsAreEqual(
            nextFields,
            currentFields,
            { it.key },
            { nextField, currentField ->
                (currentField.key == nextField.key) && (currentField.displayName == nextField.displayName)
            }
        )
    }

    /**
     * Indexes the second list by key and looks up each item of the first. For example, [a, b]
     * against [b, a] with equal items gives true.
     */
    private fun <T> itemListsAreEqual(
        list1: List<T>?,
        list2: List<T>?,
        getKey: (T) -> String,
        itemsAreEqual: (T, T) -> Boolean,
    ): Boolean {
        // A null list and an empty list have different sizes here (null versus 0), so they compare
        // as unequal.
        if (list1?.size != list2?.size) return false

        // Two null lists, or two empty lists, are equal.
        if (list1 == null || list1.isEmpty()) return true
        if (list2 == null) return false // should not get here

        val map2 = list2.associateBy(getKey)

        return list1.all { item1 ->
            val item2 = map2[getKey(item1)]
            item2 != null && itemsAreEqual(item1, item2)
        }
    }

    fun allAvailableScopes(
        workspace: Workspace,
        selectedScopeKey: String? = null,
    ): Property<List<GotoScope>> =
        derived {
            // `GotoScopesEP.extensions` is read only when both readiness flags are true.
            val allScopes = if (gotoReady.live && ftsReady.live) GotoScopesEP.extensions else emptySet()
            val seMap = searchEntities.live
            allScopes
                .filter {
                    // A scope with no entity of the same key counts as searchable.
                    val searchable = seMap[it.key]?.searchable ?: true
                    searchable && it.canSearchScope(this@derived, workspace, selectedScopeKey == it.key)
                }
        }

    fun gotoSources(searchContext: Property<out SearchContext>, telemetry: Telemetry?): Property<List<WeightedBatchSourceProvider<SortableItem, String>>> =
        derived {
            val lfSrc = searchContext.live
            val allSearchEntities = searchEntities.live
            // When the context has a key, only sections whose key matches it, ignoring case,
            // remain. When filter keys are selected, only sources for which
            // `supportsSelectedFilters` returns true remain.
            if (ftsReady.live && gotoReady.live) {
                GotoSources.weightedSources(lfSrc, this@derived.lifetime, telemetry)
                    .filter { lfSrc.key == null || it.section.key.equals(lfSrc.key, true) }
                    .filter { lfSrc.selectedFilterKeys.isEmpty() || supportsSelectedFilters(it, lfSrc.selectedFilterKeys, allSearchEntities) }
            }
            else emptyList()
        }

    fun searchDialogListState(
        lifetime: Lifetime,
        sources: List<WeightedBatchSourceProvider<out SortableItem, String>>,
        pattern: MutableProperty<String>,
        selectedScope: GotoScope?,
        telemetry: Telemetry?
    ): XFilteredListStateOnBatchSourceAggregator<SortableItem> {
        // The typed pattern is turned into a matcher by `patternMatcher`, and the aggregator
        // source is built from the given scope, sources and telemetry.
        return xFilteredListStateOnBatchSourceAggregator(
            lifetime,
            pattern,
            createPatternMatcher = ::patternMatcher,
            aggregatorSource = SearchVmSearchDialogListStateClosure2(selectedScope, sources, this, telemetry)
        )
    }

    // sections matching the typed prefix are ranked above all others via a high bit
    internal fun calculateSectionWeight(section: SectionModel, inContext: Boolean): Int {
        // Example: weight 5 gives 0x10000005 in context and 5 outside it. The ranking holds only
        // while section weights stay below 0x10000000.
        val w1 = if (inContext) 0x10000000 else 0x00000000
        return w1 or section.weight
    }

    internal fun inContext(section: SectionModel, matcher: PatternMatcher): Boolean {
        val s = section
        // Prefixes match case-insensitively at the start of the typed text, so prefix "#" matches
        // "#proj". A section with no prefixes is never in context.
        return when {
            s.prefixes.isEmpty() -> false
            else                 -> s.prefixes.any { matcher.text.startsWith(it, true) }
        }
    }
}
