/*
 * Reads items from a producer through a one-slot channel and caches every received item so a
 * cursor can replay them. It also reports whether more items may come, whether the read looks
 * stuck, and when a stuck read recovers. BatchSourceBase keeps the current ChannelWrapperImpl in a
 * property. launchReadChannelImpl replaces that wrapper, ends the previous read's lifetime, and
 * hands the new wrapper to the subclass's launchReadChannel, which pushes items with send and
 * finishes with close. Consumers call peek before pop: peek receives one item into the cache once
 * the cursor reaches the end of the cache, and pop advances the cursor.
 */
package runtime.batchSource

import kotlin.Unit
import kotlin.math.max

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.KLoggers
import libraries.priratia.assert

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException

import runtime.async.AtomicBoolean
import runtime.async.atomicBoolean
import runtime.async.atomicInt
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.map
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.Ui

private val log = KLoggers.logger("BatchSourceBase")

abstract class BatchSourceBase<T>(
    final override val lifetime: Lifetime,
    private val hangingStateTimeout: Int
) : BatchSource<T>, Lifetimed {
    enum class State {
        HasMore, Completed, Hanging
    }


    // Each next() call ends the lifetime it handed out before, so only the newest read channel
    // stays alive.
    private val sl = SequentialLifetimes(lifetime)

    private val wrapper = mutableProperty<ChannelWrapperImpl<T>?>(null)

    // Before any read has been launched, the source reports that more items may come and that it
    // is not hanging.
    override val hasMore: Property<Boolean> = wrapper.flatMap(this) { it?.hasMore ?: property(true) }
    override val hanging: Property<Boolean> = wrapper.flatMap(this) { it?.hanging ?: property(false) }

    override val resurrected: Source<Int> = wrapper.flatMap { (it?.resurrected ?: SignalImpl<Int>()) }
    // The elvis binds tighter than ||, so this is true when the current wrapper has flagged itself
    // terminated or when the whole source lifetime has ended.
    override val terminated: Boolean get() = wrapper.value?.terminated ?: false || lifetime.isTerminated

    protected abstract fun launchReadChannel(lifetime: Lifetime, channel: ChannelWrapper<T>, ask: Int)

    var first = true

    interface ChannelWrapper<T>: Lifetimed {
        suspend fun send(item: ChannelItem<T>);
        suspend fun close()
    }


    protected open val ignorable: Boolean get() = false

    protected open fun getHangingAtStart() = false

    protected fun launchReadChannelImpl(firstBatch: Int? = null) {
        if (lifetime.isTerminated) {
            return
        }
        val lt = sl.next()
        val wr = ChannelWrapperImpl<T>(lt, ignorable, getHangingAtStart(), hangingStateTimeout)
        first = false
        // The wrapper is published before the producer starts, so hasMore, hanging and resurrected
        // already follow the new read.
        wrapper.value = wr
        // With no explicit batch size, the producer is asked for 30 items.
        val ask = firstBatch ?: 30
        launchReadChannel(lt, wr, ask)
    }


    private class ChannelWrapperImpl<T>(override val lifetime: Lifetime, private val ignorable: Boolean, private val hangingAtStart: Boolean, private val hangingStateTimeout: Int) :
        ChannelWrapper<T> {

        val resurrected: Source<Int> get() = resurrectedSignal

        /**
         * All received items stay here, and current is the index of the next one to hand out, so
         * reset can replay them from the start.
         */
        private val elements = mutableListOf<T>()
        val channelCacheSize get() = elements.count()
        private val current = atomicInt(0)
        private val state = mutableProperty(State.HasMore)
        val hasMore = state.map { it == State.HasMore }
        val hanging = state.map { it == State.Hanging }

        private val resurrectedSignal = SignalImpl<Int>()
        private val bufferIsEmpty = atomicBoolean(true)
        private val readyToBeClosed = atomicBoolean(false)
        var terminated = false
            private set

        /**
         * Capacity 1 lets the producer run at most one item ahead of the reader; further send
         * calls suspend until peek receives.
         */
        private val ch = Channel<ChannelItem<T>>(1)

        suspend fun peek(): T? {
           if (current.value < elements.count()) {
               return elements[current.value]
           }

            log.assert(current.value == elements.count()) { "current == elements.count() but was $current == ${elements.count()}" }

            if (state.value == State.HasMore && !lifetime.isTerminated) {
                val hasTimedOut = atomicBoolean(false)
                // Wrapping the answer in Result lets a null item (end of data or a hang) still
                // count as an answer, since filterNotNull only skips the still-unset property.
                val ret = mutableProperty<Result<T>?>(null)
                val timeoutAwaiterLt = lifetime.nested()

                launch(lifetime, Ui) {

                    val item = try {
                        ch.receive().also {
                            it.item?.let { elements.add(it) }
                        }
                    } catch (e: ClosedReceiveChannelException) {
                        null
                    }

                    if (lifetime.isTerminated) {
                        terminated = true
                        return@launch
                    }

                    timeoutAwaiterLt.terminate() // always terminate the awaiter since the read has finished

                    // If the caller already got a null answer from the hang timeout, a late item
                    // is only cached: the state returns to HasMore and resurrected fires with the
                    // item's bufferSize so observers can peek again.
                    if (hasTimedOut.value) {
                        if (item?.item != null) {
                            state.value = State.HasMore
                            resurrectedSignal.fire(item.bufferSize)
                        }
                    } else {
                        ret.value = Result(item?.item)
                    }

                    if (item?.item == null) {
                        state.value = State.Completed
                    }
                    // When the channel ended without an item, the producer's buffer counts as
                    // empty.
                    bufferIsEmpty.set(item?.bufferIsEmpty ?: true)
                }

                // detect hanging state
                if (ignorable) {
                    // hang right away when the buffer is empty and hanging at start is requested
                    if (this.bufferIsEmpty.value && hangingAtStart) {
                        handleHangingState(ret, hasTimedOut, timeoutAwaiterLt)
                    } else { // detect hanging state after one timeout
                        // This delayed check runs in timeoutAwaiterLt, which the receiving
                        // coroutine terminates, so an item arriving within hangingStateTimeout
                        // cancels it.
                        launch(timeoutAwaiterLt, Ui) {
                            delay(hangingStateTimeout)
                            handleHangingState(ret, hasTimedOut, timeoutAwaiterLt)
                        }
                    }
                }

                // Once close was requested and the producer reported an empty buffer, the channel
                // is closed after this answer.
                return ret.filterNotNull().awaitFirst(lifetime).result.also {
                    if (readyToBeClosed.value && bufferIsEmpty.value) {
                        ch.close()
                        state.value = if (it == null) State.Completed else State.HasMore
                    }
                }
            } else {
                terminated = true
                return null
            }
        }

        private fun handleHangingState(
                ret: MutableProperty<Result<T>?>,
                hasTimedOut: AtomicBoolean,
                timeoutAwaiterLt: Lifetime
        ) {
            // This only acts while the read is still pending; once the read has finished, the
            // awaiter lifetime is terminated and the wrapper is flagged terminated instead.
            if (!timeoutAwaiterLt.isTerminated) {
                hasTimedOut.set(true)
                state.value = State.Hanging
                ret.value = Result(null)
            } else {
                terminated = true
            }
        }

        /**
         * Callers peek first so that the element at the cursor is cached; pop then returns it and
         * moves the cursor by one.
         */
        fun pop(): T {
            val popIndex = current.getAndIncrement()
            if (readyToBeClosed.value && bufferIsEmpty.value && popIndex >= elements.count()) {
                state.value = State.Completed
            }
            return elements[popIndex]
        }

        fun reset() {
            current.set(0)
            // For example, a Completed wrapper holding 5 cached items goes back to HasMore, so
            // consumers read them again from index 0.
            if (state.value != State.HasMore && channelCacheSize > 0) {
                state.value = State.HasMore
            }
        }

        override suspend fun close() {
            readyToBeClosed.set(true)
            if (!ch.isClosedForSend) {
                // The sentinel carries a null item, so the peek that receives it marks the wrapper
                // Completed.
                ch.send(ChannelItem<T>(null, 0, false))
            }
        }

        override suspend fun send(item: ChannelItem<T>) {
            ch.send(item)
        }
    }


    override fun reset() = wrapper.value?.reset() ?: Unit

    override fun reload(batch: Int) {
        if (log.isDebugEnabled) log.debug("Reload bucket $this")
        // The new read asks for at least as many items as are already cached: with 45 cached and
        // batch 30, it requests 45.
        val requestBatchCount = max(wrapper.value?.channelCacheSize ?: 0, batch)
        launchReadChannelImpl(requestBatchCount)
    }

    override suspend fun peek(): T? = wrapper.value?.peek()

    // This needs a read to have been launched; without a wrapper, the !! throws.
    override fun pop(): T = wrapper.value!!.pop()
}
