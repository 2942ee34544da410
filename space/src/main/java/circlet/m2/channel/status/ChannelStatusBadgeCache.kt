/*
 * Keeps one reactive badge property per channel id, fed by a single server subscription that
 * covers every requested id. getStatus registers an id and fires a signal. The throttled signal
 * runs recalc on the ui dispatcher. recalc opens a new subscription for all known ids, which ends
 * the previous one, then writes the initial and streamed badges into the cached properties.
 */
package circlet.m2.channel.status

import circlet.client.api.ChannelStatusBadge
import circlet.client.api.ChannelStatusUpdate
import circlet.client.api.impl.channelStatusService
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.forEach
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.priratia.PriraTia
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.Signal
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.throttle
import runtime.ui

class ChannelStatusBadgeCache(private val lifetime: Lifetime, private val client: KCircletClient) {

    companion object : PriraTia()

    /**
     * Each next() call ends the lifetime it handed out before, so only the newest subscription
     * stays alive.
     */
    private val subscriptionLs = SequentialLifetimes(lifetime)
    private val subscribedChannels = mutableMapOf<String, MutableProperty<ChannelStatusBadge>>()
    private val subscribedChannelsProp = mutableProperty(emptySet<String>())
    private val recalcSignal = Signal.create<Unit>()

    init {
        // Resubscribe at most once per 500 ms after new channels were requested
        recalcSignal.throttle(ui, 500).forEach(lifetime) {
            lifetime.launch(ui) {
                recalc()
            }
        }
    }

    fun getStatus(channelId: String): Property<ChannelStatusBadge> {
        // A repeated id gets the same property back and fires nothing. A new id fires the signal
        // and shows the default badge until recalc fills it.
        return subscribedChannels.getOrPut(channelId) {
            recalcSignal.fire()
            mutableProperty(defaultBadge(channelId))
        }
    }

    private suspend fun recalc() {
        // This copies the map, so ids added while the subscription runs are not covered here; the
        // signal they fire starts a later recalc that includes them.
        val channelsWithProps = subscribedChannels.map { it.key to it.value }.toMap()
        val service = channelStatusService(client.api)
        val channel = service.subscribeForUpdates(subscriptionLs.next().nested(), channelsWithProps.keys.toList())

        val initialState = channel.initial
        when (initialState) {
            is ChannelStatusUpdate.Update -> {
                val ids = initialState.statuses.map { it.channelId }.toSet()
                initialState.statuses.forEach {
                    logger.trace { "initial status. channel=${it.channelId}, status=$it" }
                    channelsWithProps[it.channelId]?.value = it
                }

                // Ids missing from the initial state are reset to the default badge instead of
                // keeping a stale value.
                channelsWithProps.keys.forEach {
                    if (!ids.contains(it)) channelsWithProps[it]?.value = defaultBadge(it)
                }
            }
        }
        channel.channel.forEach {
            when (it) {
                is ChannelStatusUpdate.Update -> {
                    it.statuses.forEach {
                        logger.trace { "update. channel=${it.channelId}, status=$it" }
                        channelsWithProps[it.channelId]?.value = it
                    }
                }
            }
        }
    }
}
