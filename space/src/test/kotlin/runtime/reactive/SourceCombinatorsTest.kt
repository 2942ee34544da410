/*
 * Each test builds its own lifetimes and sources and ends them itself. The async and interval
 * tests order their steps so that a lifetime ends while something still depends on it.
 */
package runtime.reactive

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.property.scanPreviousToCurrent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/**
 * Waiting for a source's first value ends with the value, or with the wait's lifetime; a property's
 * previous-to-current pairs start with no previous value; a property's interval lifetimes end with the lifetime they are
 * bound to; an observable list counts every change.
 */
class SourceCombinatorsTest {
    @Test
    fun `waiting for a first value ends when its lifetime ends`() = runBlocking {
        val waiting = LifetimeSource()
        // runCatching turns the wait's outcome into a Result, so the cancellation caused by ending
        // waiting is checked as a value rather than failing the test.
        val first = async { runCatching { SignalImpl<Int>().awaitFirst(waiting) } }
        // yield lets the async block start waiting before its lifetime is ended.
        yield()
        waiting.terminate()
        assertTrue(withTimeout(5_000) { first.await() }.exceptionOrNull() is CancellationException)
    }

    @Test
    fun `a property's previous-to-current pairs start with no previous value`() {
        val lifetime = LifetimeSource()
        val value = mutableProperty(1)
        val pairs = lifetime.scanPreviousToCurrent(value)
        assertEquals(null to 1, pairs.value)
        value.value = 2
        assertEquals(1 to 2, pairs.value)
        lifetime.terminate()
    }

    @Test
    fun `interval lifetimes end with the lifetime they are bound to`() {
        val bound = LifetimeSource()
        val subscription = LifetimeSource()
        val loading = mutableProperty(true)
        val intervals = mutableListOf<Lifetime>()
        loading.intervalLifetimes(true, bound).forEach(subscription) { intervals.add(it) }
        // loading is true from the start, so one interval lifetime was produced on subscription.
        // Ending bound ends that interval even though subscription is still alive.
        bound.terminate()
        assertTrue(intervals.single().isTerminated)
        subscription.terminate()
    }

    @Test
    fun `an observable list counts bulk, iterator and sublist changes`() {
        val list = ObservableList.mutable<Int>()
        list.addAll(listOf(1, 2, 3, 4, 5))
        list.removeAll(listOf(1))
        list.iterator().apply { next(); remove() }
        list.subList(0, 1).clear()
        assertEquals(listOf(4, 5), list)
        // Four counted changes: the addAll, the removeAll of 1, the iterator removing 2, and the
        // sublist clear removing 3, which leaves 4 and 5.
        assertEquals(4, list.state.value)
    }
}
