package circlet.m2.contacts2

import libraries.coroutines.extra.Lifetimed
import runtime.x.XFilteredListState

/**
 * The [source] list with each item turned into another by an adapter: an item keeps its adapter (made by
 * [mappingFunction] in a lifetime of its own) while its key ([keyFunction]) stays in the list.
 */
fun <T, R> Lifetimed.mapElements(
    source: XFilteredListState<out T>,
    keyFunction: (item: T) -> String,
    mappingFunction: Lifetimed.(item: T) -> XListItemAdapter<T, R>
): XFilteredListState<R> = XFilteredListMapped(lifetime, source, keyFunction, mappingFunction)
