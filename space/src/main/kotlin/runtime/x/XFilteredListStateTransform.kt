package runtime.x

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.matchers.PatternMatcher
import runtime.matchers.patternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.emptyRefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.refComparable
import runtime.reactive.view

/**
 * This list state with its elements passed through [transform], given the matcher of the current
 * filter text; the result follows every new list of elements and every new filter text. Loading,
 * paging, the filter text and the totals stay this state's.
 */
fun <T, R> XFilteredListState<T>.transform(transform: suspend (List<T>, PatternMatcher) -> List<R>): XFilteredListState<R> =
    TransformedXFilteredListState(this, transform)

private class TransformedXFilteredListState<T, R>(
    private val source: XFilteredListState<T>,
    transform: suspend (List<T>, PatternMatcher) -> List<R>
) : XFilteredListState<R> {
    // Always the source's lifetime, so the transform runs only while the source lives.
    override val lifetime: Lifetime get() = source.lifetime

    // Empty until the first transform finishes, even when the source already has elements.
    private val transformed: MutableProperty<RefComparableList<R>> = mutableProperty(emptyRefComparableList())

    init {
        // A newer list or text ends the transform still running for the older one.
        map(source.elements, source.filterText) { elements, text -> elements to text }.view(lifetime) { lt, (elements, text) ->
            launch(lt, Ui) {
                // Each result replaces the whole list of elements.
                transformed.value = transform(elements, patternMatcher(text)).refComparable()
            }
        }
    }

    // Only the elements are transformed. Everything else is the source's, so total counts source
    // elements, not transformed ones.
    override val elements: Property<RefComparableList<R>> get() = transformed
    override val isLoading: Property<Boolean> get() = source.isLoading
    override val hasMore: Property<Boolean> get() = source.hasMore
    override val filterText: MutableProperty<String> get() = source.filterText
    override val ready: Property<Boolean> get() = source.ready
    override val total: Property<Int?> get() = source.total

    // Loads more of the source, whose new elements then pass through the transform.
    override suspend fun more() = source.more()
}
