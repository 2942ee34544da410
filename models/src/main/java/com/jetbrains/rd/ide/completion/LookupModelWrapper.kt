/*
 * Bridges an IDE lookup to a protocol CustomLookupModel. Getters read the model's properties and
 * fall back to defaults. Setters write only while the lookup lifetime is alive and the value
 * changes, and all but prefix post the write to the EDT. Listeners subscribe to the model for the
 * lookup lifetime, and incoming protocol items are converted to LookupElements before they are
 * reported. Outgoing visible items are converted to CompletionItems and written on the EDT only by
 * the newest call. Range queries go both ways: queryItems asks the protocol, and the init block
 * answers protocol requests through the handler given to setMissingItemHandler.
 */
package com.jetbrains.rd.ide.completion

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.LookupFocusDegree
import com.intellij.openapi.application.runInEdt
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.CompletionItem
import com.jetbrains.rd.ide.model.CustomLookupItemsModel
import com.jetbrains.rd.ide.model.CustomLookupModel
import com.jetbrains.rd.ide.model.IndexRange
import com.jetbrains.rd.platform.util.toAsyncPromise
import com.jetbrains.rd.platform.util.toRdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.adviseNotNull
import com.jetbrains.rd.util.reactive.valueOrDefault
import java.util.concurrent.atomic.AtomicInteger
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises

/**
 * Implements the [LookupWrapper] as the binder for the protocol's [lookupModel].
 */
class LookupModelWrapper(
        private val lookupModel: CustomLookupModel,
        private val lookupProperty: IProperty<CustomLookupModel?>,
        private val lookupLifetime: Lifetime,
        private val protocolToLookupElement: (List<CompletionItem>) -> Promise<List<LookupElement>>,
        private val lookupElementToProtocol: (List<LookupElement>) -> Promise<List<CompletionItem>>
): LookupWrapper {

    // lookupModel config

    override var prefix: String
        get() = lookupModel.prefix.valueOrDefault("")
        set(value) {
            // Skips the write once the lifetime has ended or when the value is unchanged, so no
            // redundant change goes to the protocol; this setter runs on the calling thread.
            if (lookupLifetime.isAlive && prefix != value) {
                lookupModel.prefix.set(value)
            }
        }


    override var selectedIndex: Int
        get() = lookupModel.selectedIndex.valueOrDefault(0)
        set(value) = runInEdt {
            // Because the write is posted to the EDT, a getter called right after the setter may
            // still return the old value; the alive and equality checks run at that later time.
            if (lookupLifetime.isAlive && selectedIndex != value) {
                lookupModel.selectedIndex.set(value)
            }
        }

    /**
     * A null focus degree in the model reads as UNFOCUSED.
     */
    override var lookupFocusDegree: LookupFocusDegree
        get() = lookupModel.focusDegree.valueOrNull?.toFocusDegree() ?: LookupFocusDegree.UNFOCUSED
        set(value) = runInEdt {
            if (lookupLifetime.isAlive && lookupFocusDegree != value) {
                lookupModel.focusDegree.set(value.toProtocol())
            }
        }

    /**
     * The init block reads this handler each time the protocol queries a range; until it is set,
     * those queries get a canceled task.
     */
    override fun setMissingItemHandler(handler: (IntRange) -> Promise<List<LookupElement>>) {
        itemHandler = handler
    }

    override fun addListener(listener: LookupWrapperListener) {
        // On a dead lifetime the listener is not registered, so it also never gets a hidden()
        // call.
        if (!lookupLifetime.isAlive) {
            return
        }

        // hidden() is tied to lifetime termination; isShown turning false notifies nothing,
        // because only true values call shown().
        lookupLifetime.onTermination { listener.hidden() }

        lookupModel.isShown.advise(lookupLifetime) { if(it) listener.shown() }
        lookupModel.prefix.advise(lookupLifetime) { listener.prefixChanged(it) }
        lookupModel.focusDegree.advise(lookupLifetime) { focusDegreeModel ->
            listener.focusDegreeChanged(focusDegreeModel.toFocusDegree())
        }
        lookupModel.selectedIndex.advise(lookupLifetime) { listener.selectedIndexChanged(it) }

        // Incoming items are converted asynchronously, and the listener is told on the EDT only if
        // the conversion succeeds; a failed conversion sends no notification.
        lookupModel.items.adviseNotNull(lookupLifetime) { lookupItems ->
            protocolToLookupElement(lookupItems.lookupItems).whenSucceeded { lookupElements ->
                listener.visibleItemsChanged(lookupElements, lookupItems.lookupItemCount)
            }
        }
    }

    override fun setVisibleItemsAsync(items: List<LookupElement>, itemCount: Int): Promise<Unit> {
        if (!lookupLifetime.isAlive) {
            return Promises.cancelledPromise()
        }
        // Each call takes a new key, and only the call whose key is still the latest when its
        // conversion ends writes to the model. If calls 1 and 2 overlap, call 1's result is
        // dropped.
        val key = updateCounter.incrementAndGet()
        val oldItems = lookupModel.items.value
        // This early exit compares each new element's lookupString with the model item's shortText
        // at the same position, along with the total count; a match returns a cancelled promise
        // rather than a resolved one.
        if (oldItems != null && itemCount == oldItems.lookupItemCount && items.sameItemsBy(oldItems.lookupItems, {it.lookupString}) { it.shortText }) {
            return Promises.cancelledPromise()
        }
        return lookupElementToProtocol(items).thenAsyncInEdt { complItemList ->
            if (lookupLifetime.isAlive && key == updateCounter.get()) {
                // The model is read again on the EDT because it may have changed while conversion
                // ran; this check compares shortText on both sides.
                val oldItemsInEdt = lookupModel.items.value
                if (oldItemsInEdt == null
                    || itemCount != oldItemsInEdt.lookupItemCount
                    || !complItemList.sameItemsBy(oldItemsInEdt.lookupItems, {it.shortText}) { it.shortText }) {
                    // Items differ from the model - apply new items.
                    lookupModel.items.value = CustomLookupItemsModel(complItemList, itemCount, 0)
                }
            }
        }
    }

    override fun queryItems(indices: IntRange): Promise<List<LookupElement>> {
        val range = IndexRange(indices.first, indices.last)
        // Returns an empty list when lookupProperty no longer holds this model, for example after
        // hide() cleared it.
        if (lookupProperty.value != lookupModel) {
            return Promises.resolvedPromise(emptyList())
        }
        // The remote call is bound to the lookup lifetime, and its CompletionItems are then
        // converted to LookupElements.
        val completionItems = lookupModel.queryItems.start(lookupLifetime, range).toAsyncPromise(lookupLifetime)
        return completionItems.thenAsync { protocolToLookupElement(it) }
    }


    override fun hide() {
        // Clears the property only if it still holds this model, so hiding an outdated wrapper
        // does not remove a newer lookup.
        if (lookupProperty.value == lookupModel) {
            lookupProperty.set(null)
        }
    }

    override fun show() {
        // A null or false isShown becomes true; a value that is already true is not set again.
        if (lookupLifetime.isAlive && lookupModel.isShown.valueOrNull != true) {
            lookupModel.isShown.set(true)
        }
    }

    // Internal state
    private var itemHandler: ((IntRange) -> Promise<List<LookupElement>>)? = null
    /**
     * Incremented on every setVisibleItemsAsync call and read on the EDT to discard results from
     * outdated calls.
     */
    private val updateCounter = AtomicInteger()

    /**
     * Runs during construction, so the protocol handler exists before setMissingItemHandler can be
     * called; it reads itemHandler at request time, not at registration.
     */
    init {
        // 1) serve the protocol's item queries with the missing item handler
        lookupModel.queryItems.set { _, indexRange ->
                val range = IntRange(indexRange.firstIndex, indexRange.lastIndex)

                // 2) ask the handler for the lookup elements of the requested range
                val promise = itemHandler?.invoke(range)

                // 3) LookupElement to CompletionItem conversion
                val promiseCompletionItems = promise?.thenAsync { lookupElementToProtocol(it) }

                // 4) turn the CompletionItem promise back into an RdTask
                val rdCompletionItemsTask = promiseCompletionItems?.let { toRdTask(it) }

                // With no handler set, the chain is null and the request is answered with a
                // canceled task.
                rdCompletionItemsTask ?: RdTask.canceled()
            }
    }

    companion object {
        // Runs the handler in EDT once the promise succeeds.
        private fun <T> Promise<T>.whenSucceeded(handler: (T) -> Unit): Promise<T> =
            onSuccess { value -> runInEdt { handler(value) } }

        // Runs the handler in EDT after the promise and completes with its outcome.
        private fun <T> Promise<T>.thenAsyncInEdt(handler: (T) -> Unit): Promise<Unit> =
            thenAsync { value ->
                val promise = AsyncPromise<Unit>()
                // The returned promise completes only after the EDT runs the handler, not when the
                // handler is scheduled.
                runInEdt {
                    val result = try {
                        handler(value)
                    }
                    catch (e: Throwable) {
                        promise.setError(e)
                        // Leaves the EDT lambda so setResult is not called after setError.
                        return@runInEdt
                    }
                    promise.setResult(result)
                }
                promise
            }

        // Compares two lists element-wise by the given mappings.
        private inline fun <U, V, R : Comparable<R>> List<U>.sameItemsBy(second: List<V>?,
                                                                         firstMapping: (U) -> R,
                                                                         secondMapping: (V) -> R): Boolean {
            // A null second list or a size mismatch counts as different, and two empty lists count
            // as equal; otherwise each position is compared by its mapped values.
            if (second != null && size == second.size) {
                for (i in indices) {
                    if (firstMapping(this[i]) != secondMapping(second[i])) {
                        return false
                    }
                }
                return true
            }
            return false
        }
    }
}
