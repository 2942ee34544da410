/*
 * Caps another filtered list at size elements: the filter and loading flags pass through, while
 * elements, hasMore and total are clipped to size. more() forwards to base only while fewer than
 * size elements are shown.
 */
package runtime.x

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map
import runtime.reactive.refComparable

class XFilteredListSizedState<T>(
	override val lifetime: Lifetime,
	val base: XFilteredListState<T>,
	val size: Int
) : XFilteredListState<T> {
	override val filterText get() = base.filterText

	override val elements = this.base.elements.map(lifetime) { it.take(size).refComparable() }
	override val ready get() = base.ready
	override val isLoading get() = base.isLoading
	/**
	 * With size 10 and 10 elements shown, this is false even if base still has more.
	 */
	override val hasMore: Property<Boolean> = map(elements, this.base.hasMore) { els, baseHasMore -> els.size < size && baseHasMore }
	override val total = this.base.total.map(lifetime) { c ->
		c?.let { minOf(it, size) }
	}

	override suspend fun more() {
		if (elements.value.size < size)
			base.more()
	}
}
