package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableList
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.mutableProperty
import runtime.reactive.refComparable
import runtime.x.XBasicFlux

/**
 * A change of a paged list: more elements at its end, or the list started anew.
 */
sealed class BatchResult<out T> {
  class More<out T>(val items: List<T>) : BatchResult<T>()

  class Reset<out T> : BatchResult<T>()
}

/**
 * A list loaded page by page from a source that also tells of changes: its [elements] so far, and each change of
 * them as a [BatchResult].
 */
interface XPagedListOnFlux<T> : XBasicFlux<T> {
  /**
   * xPagedListOf always fires a Reset followed by one More with the whole list.
   */
  val batches: Source<BatchResult<T>>

  /** The error of the last load; empty when it loaded. */
  val failure: Property<String>

  /** The count of all elements where the server tells it. */
  val total: Property<Int?>

  /** Drops the elements and loads the list anew from its first page. */
  suspend fun reset()
}

/**
 * A paged list over elements that are all known: each new value of [source] starts it anew.
 */
fun <T> Lifetimed.xPagedListOf(source: Property<List<T>>): XPagedListOnFlux<T> = object : XPagedListOnFlux<T> {
  override val lifetime: Lifetime = this@xPagedListOf.lifetime
  // Starts from the source's current value, so elements are filled before the first change
  // arrives.
  override val elements: MutableProperty<RefComparableList<T>> = mutableProperty(source.value.refComparable())
  override val batches: Signal<BatchResult<T>> = Signal.create()
  override val failure: Property<String> = mutableProperty("")
  // Every element is known, so total is simply the list's size.
  override val total: MutableProperty<Int?> = mutableProperty(source.value.size)
  override val isLoading: Property<Boolean> = mutableProperty(false)
  // There are never further pages, so hasMore stays false and more() does nothing.
  override val hasMore: Property<Boolean> = mutableProperty(false)

  override suspend fun more() {}

  override suspend fun reset() {
    batches.fire(BatchResult.Reset())
    // A Reset and then the whole list as one More, so listeners rebuild from scratch.
    batches.fire(BatchResult.More(elements.value))
  }

  init {
    source.forEach(lifetime) { list ->
      if (list == elements.value.list) return@forEach
      elements.value = list.refComparable()
      total.value = list.size
      batches.fire(BatchResult.Reset())
      batches.fire(BatchResult.More(list))
    }
  }
}
