/*
 * Turns the filter text into a pattern matcher, fetches matching items through a 50 ms debounced
 * suspend call and pages the latest result with XPagedListOnArray. The remaining properties follow
 * that pager: ready and isLoading flip once a pager exists, while elements, hasMore and total
 * switch to the current pager's properties and use defaults until then. more() asks the current
 * pager for its next page and does nothing before the first result.
 */
package runtime.x

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.debouncedSuspendFn
import runtime.reactive.lazyVM
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.emptyRefComparableList
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.load
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map

class XFilteredListSimpleState<T>(
	val items: suspend (PatternMatcher) -> Iterable<T>?,
	override val lifetime: Lifetime,
	initialCount: Int? = 30,
	initialText: String? = null,
) : XFilteredListState<T>, Lifetimed {
	override val filterText = XSearchFieldVMImpl(lifetime, 0, initialText ?: "")

	val matcher: Property<PatternMatcher> = map(filterText) { patternMatcher(it) }

	// loads items at most once per 50 ms while the filter keeps changing
	private val itemsDebounced: suspend (PatternMatcher) -> Iterable<T> = debouncedSuspendFn(50) { items(it) ?: emptyList() }
	private val filteredElements = lastLoadedValueOrNull(load(matcher, CoroutineStart.UNDISPATCHED) { itemsDebounced(it) })
	/**
	 * A new pager is built for each loaded result, so every filter change restarts paging at
	 * initialCount.
	 */
	private val batchedElements = map(filteredElements) { els ->
		els?.let { XPagedListOnArray(initialCount, array = it.toList()) }
	}

	override val ready: Property<Boolean> = map(batchedElements) { it != null }
	override val isLoading: Property<Boolean> = map(ready) { !it }

	override val elements: Property<RefComparableList<T>> by lazyVM { flatMapInit(batchedElements, emptyRefComparableList()) { it?.elements ?: mutableProperty(emptyRefComparableList()) } }

	/**
	 * Before the first result, hasMore reports true.
	 */
	override val hasMore: Property<Boolean> by lazyVM { flatMapInit(batchedElements, true) { it?.hasMore ?: mutableProperty(true) } }

	override val total: Property<Int?> by lazyVM {
		map(batchedElements) { it?.total }
	}

	override suspend fun more() {
		batchedElements.value?.more()
	}
}
