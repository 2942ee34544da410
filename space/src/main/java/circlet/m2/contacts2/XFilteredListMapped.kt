/*
 * Maps a filtered list state into per-item adapters, keeping one adapter per key so an item keeps
 * its adapter across updates. An effect reads the source elements, reuses or creates adapters,
 * links each to its neighbours, ends lifetimes of adapters whose keys vanished, and publishes a
 * derived list of adapter outputs. Filtering, paging and loading state pass straight to the
 * source.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nestedOrTerminated
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.derived
import runtime.reactive.effect
import runtime.reactive.emptyRefComparableList
import runtime.reactive.flatten
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.refComparable
import runtime.reactive.setValue
import runtime.x.XFilteredListState

internal class XFilteredListMapped<T, R>(
    override val lifetime: Lifetime,
    private val source: XFilteredListState<out T>,
    private val keyFunction: (item: T) -> String,
    private val mappingFunction: (lifetime: Lifetimed, item: T) -> XListItemAdapter<T, R>
) : XFilteredListState<R> {

    /**
     * Keyed by keyFunction; each entry pairs the adapter with the nested lifetime that is
     * terminated once its key leaves the source list.
     */
    private val liveAdapters = mutableMapOf<String, Pair<XListItemAdapter<T, R>, LifetimeSource>>()

    private val elementsProperty: MutableProperty<Property<RefComparableList<R>>> =
        mutableProperty(property(emptyRefComparableList()))

    init {
        effect {
            val elements = source.elements.live
            val currentKeys = elements.map(keyFunction).toSet()

            val adapters = elements.map { item ->
                val key = keyFunction(item)
                // Duplicate keys share one adapter, whose input ends up as the last such item.
                val adapter = liveAdapters.getOrPut(key) {
                    val lt = nestedOrTerminated(lifetime)
                    mappingFunction(lt, item) to lt
                }.first
                adapter.inputItem.setValue(item)
                adapter
            }

            // For keys a, b, c: b gets previous a and next c, a gets previous null, c gets next
            // null.
            adapters.forEachIndexed { index, item ->
                item.previousItem.setValue(adapters.getOrNull(index - 1))
                item.nextItem.setValue(adapters.getOrNull(index + 1))
            }

            // Drop adapters whose keys are no longer present and end their lifetimes
            val toRemove = liveAdapters.filterKeys { !currentKeys.contains(it) }
            // Runs after mapping, so adapters whose keys are still present keep their lifetimes.
            toRemove.forEach { (key, deadAdapter) ->
                liveAdapters.remove(key)
                deadAdapter.second.terminate()
            }

            // Reads each current adapter's outputItem, so an output change updates elements
            // without rebuilding adapters.
            val newElements = derived {
                adapters.map { it.outputItem.live }.refComparable()
            }

            elementsProperty.setValue(newElements)
        }
    }

    override val elements: Property<RefComparableList<R>> = flatten(elementsProperty)

    override val filterText: MutableProperty<String>
        get() = source.filterText

    override val isLoading: Property<Boolean>
        get() = source.isLoading

    override suspend fun more() {
        source.more()
    }

    override val hasMore: Property<Boolean>
        get() = source.hasMore

    override val total: Property<Int?>
        get() = source.total

    override val ready: Property<Boolean>
        get() = source.ready
}
