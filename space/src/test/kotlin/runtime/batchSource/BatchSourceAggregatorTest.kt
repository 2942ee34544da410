package runtime.batchSource

import kotlinx.coroutines.runBlocking
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import runtime.reactive.Property
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.awaitTrue
import runtime.reactive.property
import runtime.ui

/**
 * The batch source aggregator pages through its sources a batch at a time, highest weight first, and the filtered
 * list over it builds a new aggregator for each filter text.
 */
class BatchSourceAggregatorTest {
    private val lifetime = LifetimeSource()

    @AfterEach
    fun stop() = lifetime.terminate()

    private data class Item(override val key: String, override val weight: Int) : SortableItem

    /** Sends its items to the reader in order, then the end. */
    private class ListBatchSource(lifetime: Lifetime, private val items: List<Item>) : BatchSourceBase<Item>(lifetime, 1000) {
        override val loadingItems: Property<Boolean> = property(false)
        override val updated: Source<Unit> = SignalImpl()
        override val local: Boolean = false

        init {
            // Kotlin runs this after the overrides above are initialised.
            launchReadChannelImpl()
        }

        /**
         * The ask count is ignored: every item is sent at once, then the channel is closed.
         */
        override fun launchReadChannel(lifetime: Lifetime, channel: ChannelWrapper<Item>, ask: Int) {
            launch(lifetime, ui) {
                items.forEach { channel.send(ChannelItem(it, 0, false)) }
                channel.close()
            }
        }
    }

    private fun items(prefix: String, vararg weights: Int) = weights.map { Item("$prefix$it", it) }

    @Test
    fun `the aggregator pages through its sources a batch at a time, highest weight first`() = runBlocking(ui) {
        // Source a holds the even weights and b the odd ones, so merged highest first they give 10
        // down to 1.
        val a = ListBatchSource(lifetime, items("a", 10, 8, 6, 4, 2))
        val b = ListBatchSource(lifetime, items("b", 9, 7, 5, 3, 1))
        val aggregator = BatchSourceAggregatorImpl(lifetime, batch = 3, buckets = listOf(a, b))

        aggregator.more()
        // With batch = 3, the first call takes the three highest across both sources: a10 (10), b9
        // (9), a8 (8).
        assertEquals(listOf("a10", "b9", "a8"), aggregator.elements.value.map { it.key })
        aggregator.more()
        assertEquals(listOf("a10", "b9", "a8", "b7", "a6", "b5"), aggregator.elements.value.map { it.key })
        assertTrue(aggregator.hasMore.value)
        // Ten items at three per call: after six, the next calls bring nine, then ten, then
        // nothing more.
        repeat(3) { aggregator.more() }
        assertEquals((10 downTo 1).toList(), aggregator.elements.value.map { it.weight })
        assertFalse(aggregator.hasMore.value)
    }

    @Test
    fun `the filtered list follows its filter text with a new aggregator`() = runBlocking(ui) {
        val all = items("x", 6, 5, 4) + items("y", 3, 2, 1)
        // The factory gets a lifetime and matcher for each filter text and builds a fresh
        // aggregator over only the matching items.
        val list = xFilteredListStateOnBatchSourceAggregator<Item>(lifetime, debounceDelay = 10) { lt, matcher ->
            val source = ListBatchSource(lt, all.filter { matcher.match(it.key) })
            BatchSourceAggregatorImpl(lt, batch = 10, buckets = listOf(source))
        }

        val shown = list.elements.awaitTrue(lifetime, 10_000) { it.size == 6 }
        assertEquals(all, shown)
        // The filter "y" keeps only the y keys, so the new aggregator holds y3, y2 and y1.
        list.filterText.value = "y"
        val filtered = list.elements.awaitTrue(lifetime, 10_000) { it.size == 3 }
        assertEquals(items("y", 3, 2, 1), filtered)
    }
}
