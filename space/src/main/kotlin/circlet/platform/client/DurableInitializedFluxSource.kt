package circlet.platform.client

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Source

/**
 * A flux that starts with a snapshot, as a source: each subscriber subscribes in its own lifetime and gets
 * the snapshot ([FluxSourceItem.Init]) and then the updates ([FluxSourceItem.Update]); when the
 * subscription ends or fails, it subscribes again once the client is connected, starting with a new snapshot.
 */
fun <T, I> KCircletClient.durableInitializedFluxSource(
    flux: suspend (LifetimeSource) -> InitializedChannel<T, I>
): Source<FluxSourceItem<T, I>> = object : Source<FluxSourceItem<T, I>> {
    // Each forEach runs its own subscription loop, so two sinks make two subscriptions.
    override fun forEach(lifetime: Lifetime, sink: (FluxSourceItem<T, I>) -> Unit) {
        durableFlux(lifetime, this@durableInitializedFluxSource, { lt ->
            val channel = flux(lt)
            // The snapshot reaches the sink before any update of the same subscription, so the
            // sink gets a new Init after each resubscription.
            sink(FluxSourceItem.Init(channel.initial))
            channel.channel
        }) { update -> sink(FluxSourceItem.Update(update)) }
    }
}

/**
 * The value of an item of a flux whose snapshot and updates are of one type.
 */
fun <T> FluxSourceItem<T, T>.value(): T = when (this) {
    is FluxSourceItem.Init -> value
    is FluxSourceItem.Update -> value
}

@JvmName("valueOf")
fun <T> value(item: FluxSourceItem<T, T>): T = item.value()

/**
 * Subscribes to a flux that starts with a snapshot for as long as [lifetime] lasts, again each time the subscription
 * ends or fails once the client is connected; [handler] gets each snapshot ([FluxSourceItem.Init]) and update.
 */
fun <T, I> durableInitializedFlux(
    lifetime: Lifetime,
    client: KCircletClient,
    flux: suspend (LifetimeSource) -> InitializedChannel<T, I>,
    handler: (FluxSourceItem<T, I>) -> Unit
) {
    // Returns at once; the handler keeps being called until lifetime ends or the service offers no
    // subscription.
    client.durableInitializedFluxSource(flux).forEach(lifetime, handler)
}
