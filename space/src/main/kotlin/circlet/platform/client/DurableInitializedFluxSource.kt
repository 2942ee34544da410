package circlet.platform.client

import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.reactive.Source
import runtime.ui

/**
 * A flux that starts with a snapshot, as a source: each subscriber subscribes in its own lifetime and gets
 * the snapshot ([FluxSourceItem.Init]) and then the updates ([FluxSourceItem.Update]); when the
 * subscription ends or fails, it subscribes again once the client is connected, starting with a new snapshot.
 */
fun <T, I> KCircletClient.durableInitializedFluxSource(
    flux: suspend (LifetimeSource) -> InitializedChannel<T, I>
): Source<FluxSourceItem<T, I>> = object : Source<FluxSourceItem<T, I>> {
    override fun forEach(lifetime: Lifetime, sink: (FluxSourceItem<T, I>) -> Unit) {
        val client = this@durableInitializedFluxSource
        launch(lifetime, ui) {
            durableFlux(lifetime, client, { lt ->
                val channel = flux(lt)
                sink(FluxSourceItem.Init(channel.initial))
                channel.channel
            }) { update -> sink(FluxSourceItem.Update(update)) }
        }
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
