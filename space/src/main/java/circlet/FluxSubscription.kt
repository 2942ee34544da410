/*
 * Keeps a single server subscription open for every key currently in listenersById, and reopens it
 * when the key set changes. Key changes are debounced by 100 ms. After that, a non-empty set
 * reconnects and an empty set ends the live flux. Subclasses make the API call for the current
 * keys and handle the initial batch and then each streamed message. Per-key Listeners groups
 * report through onEmpty when their last lifetime ends.
 */
package circlet

import circlet.platform.api.InitializedChannel
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.SequentialLifetimes
import runtime.reactive.MutableProperty
import runtime.reactive.debounce
import runtime.reactive.forEach
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

abstract class FluxSubscription<TKey : Any, TMessage : Any, TListeners : FluxSubscription.Listeners>(
    val client: KCircletClient
) : Lifetimed {

    /**
     * Reassigning this map changes the key list that init watches, which schedules a resubscribe
     * or termination.
     */
    protected val listenersById: MutableProperty<Map<TKey, TListeners>> = mutableProperty(mapOf())

    private val lifetimeSource = LifetimeSource()
    override val lifetime: LifetimeSource = lifetimeSource

    /**
     * Each next() ends the previous flux's lifetime, so only one flux runs at a time; clear() ends
     * it without opening another.
     */
    private val fluxLifetimes = SequentialLifetimes(lifetimeSource)

    init {
        val ids = lifetime.map(listenersById) { it.keys.toList() }
        // Resubscribes once the set of keys settles; terminates when no keys remain
        lifetime.forEach(ids.changes.debounce(100)) {
            if (it.isNotEmpty()) {
                reconnectFlux()
            } else {
                // Ends the current flux only; adding keys afterwards starts a new one.
                terminateFlux()
            }
        }
    }

    private fun reconnectFlux() {
        durableFlux(
            fluxLifetimes.next(),
            client,
            { lt ->
                val ids = listenersById.value.keys.toList()
                val (channel, initial) = fluxApiCall(lt, ids)
                onInitial(initial)
                channel
            },
            this::onReaction
        )
    }

    protected fun terminateFlux() {
        fluxLifetimes.clear()
    }

    protected abstract suspend fun fluxApiCall(lifetime: LifetimeSource, ids: List<TKey>): InitializedChannel<TMessage, List<TMessage>>
    protected abstract suspend fun onInitial(initial: List<TMessage>)
    protected abstract suspend fun onReaction(message: TMessage)


    open class Listeners(private val onEmpty: () -> Unit) {
        val listeners = mutableSetOf<Lifetime>()

        // A terminated lifetime removes itself; with two added, onEmpty fires only after both end.
        fun add(lifetime: Lifetime) {
            listeners.add(lifetime)
            lifetime.add {
                listeners.remove(lifetime)
                if (listeners.isEmpty()) {
                    onEmpty()
                }
            }
        }
    }
}
