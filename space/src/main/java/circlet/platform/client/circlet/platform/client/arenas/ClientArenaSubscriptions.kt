/*
 * Keeps two sets of listeners, one for single records and one for whole batches, and exposes them
 * as the sources updates and batchUpdates. Subscribing adds a listener under a shared lock and
 * removes it when its lifetime ends, keeping isEmpty in step with both sets. fire sends records to
 * the single-record listeners before the batch listeners, calling them outside the lock.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.UpdateKind

import libraries.collections.Collections
import libraries.collections.MutableSetLike
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import libraries.priratia.catchWithCancellationSuppress

import runtime.reactive.MutableProperty
import runtime.reactive.Source
import runtime.reactive.fire
import runtime.reactive.mutableProperty

public class ClientArenaSubscriptions(
    public val metrics: ClientArenaSubscriptionsMetrics?
) {
    private val lock = Object()
    private val updatesSubs: MutableSetLike<(ARecord) -> Unit> = Collections.fastSet()
    private val batchUpdatesSubs: MutableSetLike<(BatchArenaUpdate) -> Unit> = Collections.fastSet()
    public val isEmpty: MutableProperty<Boolean> = mutableProperty(true)
    public val count: Int
        get() = updatesSubs.size + batchUpdatesSubs.size

    public val updates: Source<ARecord> = object : Source<ARecord> {
        override fun forEach(lifetime: Lifetime, sink: (ARecord) -> Unit) = subscribe(updatesSubs, lifetime, sink)

        // The previous value of an update is the record's own earlier version seen here (null at first).
        override fun forEachWithPrevious(lifetime: Lifetime, sink: (ARecord?, ARecord) -> Unit) {
            val previous = HashMap<String, ARecord>()
            // previous belongs to each subscription and is keyed by id: a first record with id "a"
            // gives null, and a later "a" gives the earlier one.
            forEach(lifetime) { next -> sink(previous.put(next.id, next), next) }
        }
    }
    public val batchUpdates: Source<BatchArenaUpdate> = object : Source<BatchArenaUpdate> {
        override fun forEach(lifetime: Lifetime, sink: (BatchArenaUpdate) -> Unit) = subscribe(batchUpdatesSubs, lifetime, sink)
    }

    /**
     * records is iterated here and then passed to batch listeners inside BatchArenaUpdate, so it
     * must allow repeated iteration; an empty iterable notifies nobody.
     */
    public fun fire(records: Iterable<ARecord>, kind: UpdateKind) {
        var hasUpdates = false
        records.forEach {
            hasUpdates = true
            updatesSubs.fire(it)
        }
        if (hasUpdates) {
            batchUpdatesSubs.fire(BatchArenaUpdate(records, kind))
        }
    }

    private fun <T> MutableSetLike<(T) -> Unit>.fire(v: T) {
        // The copy taken under the lock lets listeners run unlocked and add or remove listeners
        // mid-delivery; a throwing listener goes through subscriptionsLog and the rest still run.
        val subscribers = synchronized(lock) {
            copy()
        }
        subscribers.forEach { sub ->
            subscriptionsLog.catchWithCancellationSuppress { sub(v) }
        }
    }

    private fun <T> subscribe(subs: MutableSetLike<(T) -> Unit>, lifetime: Lifetime, sink: (T) -> Unit) {
        // An already ended lifetime adds nothing and reports no metrics change.
        if (lifetime.isTerminated) {
            return
        }
        synchronized(lock) {
            subs.add(sink)
            isEmpty.value = false
        }
        lifetime.addOrCallImmediately {
            synchronized(lock) {
                subs.remove(sink)
                // Recomputed from both sets, since the other set may still hold listeners.
                isEmpty.value = updatesSubs.isEmpty() && batchUpdatesSubs.isEmpty()
            }
        }
        metrics?.changes?.fire()
    }
}
