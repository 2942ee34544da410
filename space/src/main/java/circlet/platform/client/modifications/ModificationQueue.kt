/*
 * Keeps an ordered queue of modifications, folds each new one into a matching pending or failed
 * entry through the merge function, and sends ready entries in batches through the supplied send
 * function. All state sits in one reactive property holding pending, in-transit and failed lists,
 * and every change goes through updateState, which also queues a save on a channel whose tasks run
 * one at a time on the ui dispatcher. add and addPending put work in; trySend moves ready items
 * into inTransit and launches at most one send at a time; the send result then clears inTransit,
 * moving items to failed or out of it, and trySend runs again. The fixture decides readiness and
 * ordering, and its stateChanged source retriggers sending.
 */
package circlet.platform.client.modifications

import java.util.concurrent.CancellationException
import kotlin.math.min
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.basics.assert_
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import libraries.priratia.KLogger
import libraries.priratia.KLoggers
import libraries.priratia.isShutdownInProgress
import runtime.assertUIDispatcher
import runtime.json.JsonElement
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.awaitFalse
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.unitSource
import runtime.ui

internal val log: KLogger = KLoggers.logger { "ModificationQueue" }

internal const val PERSISTED_QUEUE_PREFIX = "queue"

val ModificationReadiness.failed: Boolean
    get() = this == ModificationReadiness.Failed

val ModificationReadiness.ready: Boolean
    get() = this == ModificationReadiness.Ready

/**
 * Default merge policy: returns Unchanged for every pair, so mergeModification never folds
 * anything and each modification becomes its own entry.
 */
private fun <T> doNotMerge(old: T, o: T): ModificationChangeResult.Unchanged<T> = ModificationChangeResult.Unchanged()

/**
 * send must return null on success or the failure as a Throwable; maxBatchSize caps how many items
 * one send receives.
 */
class ModificationQueue<T>(
    override val lifetime: Lifetime,
    private val merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
    initialState: ModificationQueueState<T>,
    val persistence: ModificationQueuePersistence<T>?,
    private val maxBatchSize: Int = Int.MAX_VALUE,
    private val preloader: ModificationQueueFixture<T> = ModificationQueueFixture.Default,
    private val send: suspend (List<T>) -> Throwable?
) : Lifetimed {
    companion object {
        /**
         * Restores saved state when persistence is given, then wraps send so each batch is bounded
         * by timeoutMs and any failure, timeout included, is returned instead of thrown.
         */
        suspend fun <T> createWithTimeout(
            lifetime: Lifetime,
            merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
            persistence: ModificationQueuePersistence<T>? = null,
            maxBatchSize: Int = Int.MAX_VALUE,
            preloader: ModificationQueueFixture<T> = ModificationQueueFixture.Default,
            timeoutMs: Long,
            send: suspend (List<T>) -> Unit
        ): ModificationQueue<T> {
            val state = restoreState(persistence)
            return ModificationQueue(
                lifetime,
                merge,
                state,
                persistence, maxBatchSize,
                preloader,
                ModificationQueueCompanionCreateWithTimeoutClosure3(timeoutMs, send)
            )
        }

        /**
         * Same as createWithTimeout, but send is wrapped in backoff with retryOn.
         */
        suspend fun <T> createWithRetry(
            lifetime: Lifetime,
            merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
            persistence: ModificationQueuePersistence<T>? = null,
            retryOn: Source<Unit>? = null,
            maxBatchSize: Int = Int.MAX_VALUE,
            preloader: ModificationQueueFixture<T> = ModificationQueueFixture.Default,
            send: suspend (List<T>) -> Unit
        ): ModificationQueue<T> {
            val state = restoreState(persistence)
            return ModificationQueue(
                lifetime,
                merge,
                state,
                persistence,
                maxBatchSize,
                preloader,
                ModificationQueueCompanionCreateWithRetryClosure3(retryOn, send)
            )
        }

        private suspend fun <T> restoreState(
            persistence: ModificationQueuePersistence<T>? = null
        ): ModificationQueueState<T> {
            // With no persistence, or when restore yields null, the queue starts from an empty
            // state.
            return persistence?.restore() ?: ModificationQueueState()
        }

        /**
         * Moves entries saved by DefaultModificationsPersistence into a queue state, splitting
         * them by their failed flag into pending and failed, then clears the old list.
         */
        suspend fun <T : Any> createPersistence(
            persistence: Persistence,
            serializer: (T) -> JsonElement,
            deserializer: suspend (JsonElement) -> T
        ): ModificationQueuePersistence<T> {
            val modificationList =
                DefaultModificationsPersistence.create<T>(persistence, serializer, deserializer)
            val restored = modificationList.restore()

            val queuePersistence = ModificationQueuePersistence(persistence, serializer, deserializer)
            // Nothing restored means nothing to move, and the old list is left untouched.
            if (restored.isEmpty()) return queuePersistence

            val notFailed = restored.filter { !it.failed }.map { it.entry }
            val failed = restored.filter { it.failed }.map { it.entry }

            val state = ModificationQueueState(pending = notFailed, failed = failed)
            // Saving before clearing means that if the save throws, the entries stay in the old
            // list instead of being lost.
            queuePersistence.save(state)
            modificationList.clear()
            return queuePersistence
        }
    }

    init {
        // With 0, trySend would put nothing into inTransit and nothing would ever be sent.
        assert_(maxBatchSize > 0, "`maxBatchSize` size must be greater then 0")
        // Items left pending as not ready are otherwise retried only after an add or a finished
        // send, so readiness changes in the fixture must trigger trySend.
        preloader.stateChanged.forEach(lifetime) {
            trySend()
        }
    }

    // Passing the initial state through merged puts restored in-transit items back into pending,
    // ahead of the rest, so they are sent again.
    val state: MutableProperty<ModificationQueueState<T>> = mutableProperty(merged(initialState))

    /**
     * Returns true if there are some processing modifications (pending modifications or currently sending modifications)
     */
    val isProcessing: Property<Boolean> = map(state) { it.pending.isNotEmpty() || it.inTransit.isNotEmpty() }

    /**
     * Fires when the queue stops processing
     */
    val becomeEmptySource = isProcessing.changes.filter { !it }.unitSource()

    // In-transit items come first, matching the order in which they were taken for sending.
    val modifications: Property<List<T>> = map(state) { it.inTransit + it.pending }

    val failedModifications: Property<List<T>> = map(state) { it.failed }

    val broken = mutableProperty(false)

    // Saves and awaitPersisted markers share one unlimited channel consumed in order under
    // Lifetime.Eternal, so saves keep their order even after the queue's lifetime ends, and a
    // marker resumes only after every earlier save.
    private val persistChannel: Channel<suspend () -> Unit> = unlimitedChannel<suspend () -> Unit>().also {
        it.launchForEach(Lifetime.Eternal, ui) { persist -> persist() }
    }

    // Failed entries are first folded into each other, then in-transit and pending items in order;
    // an item that merges into a failed entry stays failed. Example: failed [A], pending [B],
    // merge(A, B) = Changed(C) gives failed [C] and empty pending. Any error is logged and yields
    // an empty state.
    private fun merged(current: ModificationQueueState<T>): ModificationQueueState<T> = try {
        val newFailed = mutableListOf<T>()
        current.failed.forEach {
            if (!mergeModification(newFailed, it)) {
                newFailed.add(it)
            }
        }

        val newPending = mutableListOf<T>()
        // inTransit goes before pending to preserve order
        (current.inTransit + current.pending).forEach {
            if (!mergeModification(newFailed, it)) {
                if (!mergeModification(newPending, it)) {
                    newPending.add(it)
                }
            }
        }
        ModificationQueueState(newPending, emptyList(), newFailed)
    } catch (th: Throwable) {
        logFailure(th)
        ModificationQueueState()
    }

    // Interruption and cancellation are rethrown so they still stop the caller; other errors are
    // logged at warn during shutdown and at error otherwise.
    private fun logFailure(th: Throwable) {
        when (th) {
            is InterruptedException,
            is CancellationException -> {
                throw th
            }
        }
        if (isShutdownInProgress()) {
            log.warn(th)
        } else {
            log.error(th)
        }
    }

    // Walks the list from its end and stops at the first item the merge reacts to: Changed
    // replaces that item, Removed deletes it and the new modification is dropped as well. Returns
    // false when no item reacted, so the caller appends. Example: [A, B] with merge(B, m)
    // Unchanged and merge(A, m) Changed(A2) gives [A2, B] and true.
    private fun mergeModification(list: MutableList<T>, modification: T): Boolean {
        val itr = list.listIterator(list.size) // start from the back
        while (itr.hasPrevious()) {
            val item = itr.previous()
            val mergeResult = merge(item, modification) // pending, newModification
            when (mergeResult) {
                is ModificationChangeResult.Unchanged -> Unit
                is ModificationChangeResult.Changed -> {
                    itr.set(mergeResult.changed)
                    return true
                }
                is ModificationChangeResult.Removed -> {
                    itr.remove()
                    return true
                }
            }
        }
        return false
    }

    // Failed items do not count, so a queue holding only failures is empty.
    fun isEmpty(): Boolean {
        return !isProcessing.value
    }

    /**
     * Suspends until the persistence actions queued so far are done
     */
    suspend fun awaitPersisted(): Unit {
        // The marker resumes this call only after every save queued before it has run.
        suspendCancellableCoroutine<Unit> { continuation ->
            persistChannel.trySend(ModificationQueueAwaitPersistedClosure2x1(continuation))
        }
    }


    // Must run on the UI dispatcher; merges the modification in and tries to send at once.
    fun add(modification: T) {
        assertUIDispatcher()
        addPending(modification)
        trySend()
    }

    // In-transit items are left alone because that batch is already handed to send; no trySend
    // follows, so changes are sent on the next trigger.
    fun changePending(change: (T) -> ModificationChangeResult<T>) {
        assertUIDispatcher()
        updateState { state ->
            val newPending = state.pending.toMutableList()
            val newFailed = state.failed.toMutableList()

            applyChange(change, newPending)
            applyChange(change, newFailed)

            ModificationQueueState(newPending, state.inTransit, newFailed)
        }
    }

    // Unlike mergeModification, visits every item from the front, and each item may be changed or
    // removed.
    private fun applyChange(change: (T) -> ModificationChangeResult<T>, list: MutableList<T>) {
        val itr = list.listIterator()
        while (itr.hasNext()) {
            val next = itr.next()
            when (val changeResult = change(next)) {
                is ModificationChangeResult.Unchanged -> Unit
                is ModificationChangeResult.Changed -> {
                    itr.set(changeResult.changed)
                }
                is ModificationChangeResult.Removed -> {
                    itr.remove()
                }
            }
        }
    }

    // Does not call trySend, so the item waits for the next add, finished send or fixture signal.
    fun addPending(modification: T) {
        assertUIDispatcher()
        try {
            updateState { state ->
                // rm from failures (e.g. retry) and merge it again
                val newFailed = state.failed.filterTo(mutableListOf()) { it != modification }

                val newPending = state.pending.toMutableList()
                // Merging into failed first means a modification matching a failed entry updates
                // that entry and stays failed instead of being queued.
                if (!mergeModification(newFailed, modification)) {
                    if (!mergeModification(newPending, modification)) {
                        newPending.add(modification)
                    }
                }

                ModificationQueueState(newPending, state.inTransit, newFailed)
            }
        } catch (th: Throwable) {
            // A merge failure is logged and state is left as it was, since updateState threw
            // before assigning it.
            logFailure(th)
        }
    }

    /**
     * @return is state changed
     */
    private fun updateState(update: (ModificationQueueState<T>) -> ModificationQueueState<T>): Boolean {
        val oldState = state.value
        val newState = update(oldState)
        val hasStateChanged = oldState != newState
        if (hasStateChanged) {
            persistence?.let { p ->
                persistChannel.trySend(ModificationQueueUpdateStateClosure1x1(p, newState))
            }
        }
        state.value = newState
        return hasStateChanged
    }

    // Items are matched by equality; pending and in-transit lists are untouched.
    fun removeFailed(modifications: List<T>) {
        updateState { state ->
            ModificationQueueState(state.pending, state.inTransit, state.failed.filter { it !in modifications })
        }
    }

    // Waits until nothing is pending or in transit, then for the saves queued so far; an empty
    // queue still waits for saves.
    suspend fun calmDown() {
        if (isEmpty()) {
            awaitPersisted()
            return
        }
        isProcessing.awaitFalse(lifetime)
        awaitPersisted()
    }

    // These ask the fixture on every access, so the answer can change between calls.
    private val T.failed: Boolean get() = preloader.modificationState(this).failed

    private val T.ready: Boolean get() = preloader.modificationState(this).ready

    private val T.orderDependent: Boolean get() = preloader.orderDependent(this)

    // Order-dependent items go as a prefix: from the first failed one on, all are marked failed,
    // and from the first not-ready one on, all stay pending. Order-independent items are judged
    // one by one. Example: dependent pending [A ready, B not ready, C ready, D failed, E ready]
    // gives inTransit [A], pending [B, C], and D and E added to failed.
    fun trySend() {
        val hasStateChanged = updateState { state ->
            if (state.inTransit.isNotEmpty()) return@updateState state
            if (state.pending.isEmpty()) return@updateState state

            val (orderDependent, orderIndependent) = state.pending.partition { it.orderDependent }

            val notFailed = orderDependent.takeWhile { !it.failed }
            val failed = orderDependent.drop(notFailed.size)
            val ready = notFailed.takeWhile { it.ready }
            val notReady = notFailed.drop(ready.size)

            val orderIndependentNotReady = orderIndependent.filter { !it.ready && !it.failed }
            val orderIndependentFailed = orderIndependent.filter { it.failed } // don't retry order independent
            val orderIndependentReady = orderIndependent.filter { it.ready && !it.failed }

            val readyToSend = ready + orderIndependentReady
            // Ready items beyond maxBatchSize go to the end of pending. Example: five ready with
            // maxBatchSize 2 sends the first two and appends the last three.
            val pending = notReady + orderIndependentNotReady + readyToSend.drop(maxBatchSize)
            val inTransit = readyToSend.subList(0, min(readyToSend.size, maxBatchSize))
            ModificationQueueState(
                pending,
                inTransit,
                state.failed + failed + orderIndependentFailed
            )
        }
        // An unchanged state or an empty inTransit (only failed or not-ready items moved) means nothing to send.
        if (!hasStateChanged || state.value.inTransit.isEmpty()) return
        // Passes the very list stored in state, which the completion step compares by identity.
        launchSendModification(lifetime, state.value.inTransit)
    }

    private fun launchSendModification(lifetime: Lifetime, inTransit: List<T>) {
        // If the coroutine is cancelled during send, the update below never runs and inTransit
        // stays set.
        launch(lifetime, ui) {
            val finalFailure = send(inTransit)

            updateState { state ->
                if (state.inTransit !== inTransit) {
                    log.error { "state invalid, possible simultaneous modification requests to server" }
                }
                val newFailed = state.failed.toMutableList()

                // On failure each item is merged into or appended to failed and not returned to
                // pending, so it is resent only through addPending; on success it is removed from
                // failed.
                inTransit.forEach { mod ->
                    if (finalFailure != null) {
                        try {
                            if (!mergeModification(newFailed, mod)) {
                                newFailed.add(mod)
                            }
                        } catch (th: Throwable) {
                            logFailure(th)
                        }
                    } else {
                        // sent successfully, so it is no longer failed
                        newFailed.remove(mod)
                    }
                }

                ModificationQueueState(state.pending, emptyList(), newFailed)
            }

            // Continues with items that arrived or stayed pending while the batch was in flight.
            if (state.value.pending.isNotEmpty()) {
                trySend()
            }
        }
    }
}
