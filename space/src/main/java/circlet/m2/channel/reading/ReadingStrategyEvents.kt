package circlet.m2.channel.reading

import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.async
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.nested
import libraries.coroutines.extra.unlimitedChannel
import runtime.reactive.Property
import runtime.ui

/**
 * Collect events from [events] channel and process them with according to logic.
 * Logic depends on [strategy] implementation, current event list and [conflate] flag:
 * - [conflate] allow to conflate reading events e.g. [conflateEvents]
 *
 * [push] is the most reliable way to add new event because it's [non-suspend].
 */
class ReadingStrategyEvents(
    private val parentLifetime: Lifetime,
    private val strategy: Property<ReadingStrategy?>,
    private val conflate: Boolean = true
) {

    val events = unlimitedChannel<ReaderEvent>()

    fun push(event: ReaderEvent) {
        events.trySend(event)
    }

    private val bufferLifetime = LifetimeSource()

    private class ReadTaskCancelled : CancellationException("Read is took too long to process")

    init {
        val buffer = ArrayDeque<ReaderEvent>()
        val bufferUpdated = unlimitedChannel<Unit>()

        /**
         * We need to send coroutine into background to prevent blocking
         * if strategy processing takes time
         */
        bufferLifetime.launch(ui) {
            events.forEach { event ->
                buffer.addLast(event)
                // The buffer is compacted on every arrival, so a burst of Reads becomes a single
                // pending Read.
                compressBuffer(buffer, bufferUpdated)
            }
        }

        bufferUpdated.launchForEach(bufferLifetime, ui) {
            while (buffer.isNotEmpty()) {
                val event = buffer.removeFirst()
                // Each event gets its own nested lifetime so its processing and health check can
                // be ended without ending the buffer loop.
                val eventProcessingLifetime = bufferLifetime.nested()

                val eventProcessing = eventProcessingLifetime.async(ui) {
                    strategy.value?.process(event)
                }

                val queueHealthCheck = when (event) {
                    is Read -> eventProcessingLifetime.async(ui) {
                        while (eventProcessing.isActive) {
                            delay(5000)
                            // Every 5 seconds while a Read is still being processed, a newer Read
                            // in the buffer causes the current one to be put back, merged with it,
                            // and abandoned.
                            if (buffer.any { it is Read }) {
                                // emergency de-duplication events
                                buffer.addFirst(event)
                                compressBuffer(buffer, bufferUpdated)
                                // Cancelling with the private ReadTaskCancelled type lets the
                                // await below swallow only this timeout, while other cancellations
                                // still propagate.
                                eventProcessing.cancel(ReadTaskCancelled())
                                break
                            }
                        }
                    }

                    else -> null
                }

                try {
                    eventProcessing.await()
                } catch (_: ReadTaskCancelled) {
                    //ignored, continue processing
                }

                // The health check is stopped and awaited before the next event, so it never
                // touches the buffer while another event is in flight.
                queueHealthCheck?.cancelAndJoin()
            }

            // Remaining work is dropped only once the parent is terminated and the buffer has
            // drained.
            if (parentLifetime.isTerminated) {
                bufferLifetime.terminate()
            }
        }
    }

    private fun compressBuffer(buffer: ArrayDeque<ReaderEvent>, bufferUpdated: Channel<Unit>) {
        if (conflate) {
            val conflated = conflateEvents(buffer)
            buffer.clear()
            buffer.addAll(conflated)
        }
        // A signal is sent even without conflation to wake the processing loop.
        bufferUpdated.trySend(Unit)
    }


    companion object {

        /**
         * Conflate events.
         *
         * All read events are merged into one, placed where the first read event was.
         * The merged [Read.lastMessageTime] is the latest one, [Read.firstMessageTime] the oldest non-null one.
         */
        fun conflateEvents(events: List<ReaderEvent>): List<ReaderEvent> {
            val result = arrayListOf<ReaderEvent>()

            // Example: Read(last=10, first=3) and Read(last=20, first=null) merge into
            // Read(last=20, first=3).
            val latestRead = events.filterIsInstance<Read>()
                .fold(null as Read?) { currentRead, nextRead ->
                    when (currentRead) {
                        null -> nextRead
                        else -> Read(
                            maxOf(currentRead.lastMessageTime, nextRead.lastMessageTime),
                            listOfNotNull(currentRead.firstMessageTime, nextRead.firstMessageTime).minOrNull()
                        )
                    }
                }

            for (event in events) {
                when {
                    latestRead != null && event is Read -> {
                        // Only the first Read keeps a slot; later Reads are dropped since the
                        // merged Read already covers them.
                        if (result.none { it is Read }) {
                            result.add(latestRead)
                        }
                    }

                    else -> {
                        result.add(event)
                    }
                }
            }

            return result
        }

    }
}
