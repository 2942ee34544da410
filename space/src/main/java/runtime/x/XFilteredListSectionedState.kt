/*
 * Merges several filtered list sections into one list state. One shared filter is copied into
 * every section, and the sections' elements are joined in section order. The loading, more and
 * ready flags are true when any section's flag is true. Paging asks only the first section that
 * still reports more.
 */
package runtime.x

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.refComparable

class XFilteredListSectionedState<T>(
    override val lifetime: Lifetime,
    val sections: List<XFilteredListState<out T>>,
    val initialFilter: String,
) : XFilteredListState<T> {

    override val filterText: MutableProperty<String> = mutableProperty(value = initialFilter)

    init {
        // Each filter value observed here is written into every section's own filterText.
        filterText.forEach(lifetime) { updatedFilter ->
            sections.forEach { section ->
                section.filterText.value = updatedFilter
            }
        }
    }

    /**
     * Flattening keeps section order, so all elements of the first section come before those of
     * the second.
     */
    override val elements: Property<RefComparableList<T>> = map(sections.map { it.elements }) { list ->
        refComparable(list.flatten())
    }

    // Loads more from the first section that still has more elements.
    override suspend fun more() {
        sections.firstOrNull { it.hasMore.value }?.more()
    }

    override val hasMore: Property<Boolean> = map(sections.map { it.hasMore }) { list ->
        list.any { it }
    }

    override val ready: Property<Boolean> = map(sections.map { it.ready }) { list ->
        list.any { it }
    }

    override val total: Property<Int?> = map(sections.map { it.total }) { list ->
        list.fold<Int?, Int?>(0) { acc, total -> if (total != null && acc != null) total + acc else null }
    }

    override val isLoading: Property<Boolean> = map(sections.map { it.isLoading }) { list ->
        list.any { it }
    }
}
