/*
 * Maps a collection property to a list of per-item view models through a VMCache owned by the
 * lifetime.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.property.map
import runtime.reactive.refComparable

fun <T> Lifetimed.withCache(getList: VMCached.() -> Property<T>): Property<T> {
    val cache = VMCache(lifetime)
    // cache.clean() runs on every value the returned property emits.
    return getList(cache).also { it.forEach(lifetime) { cache.clean() } }
}

fun <TItem, TItemVM> Lifetimed.mapListCached(
    originalItems: Property<Collection<TItem>>,
    getVM: Lifetimed.(TItem) -> TItemVM
): Property<RefComparableList<TItemVM>> = this.withCache {
    originalItems.map(this) { items ->
        items.map { item ->
            cachedOrElse(item) { getVM(it) }
        }.refComparable()
    }
}
