/*
 * Keeps a live list of members typing in one channel and reports the local user's own typing.
 * Server typing events add a profile and start a per-profile removal timer; each new event
 * restarts the timer, and a stop event removes the profile at once. Local typing signals are
 * throttled to 300 ms, then debounced by sendTyping before reaching the server.
 */
package circlet.m2

import circlet.client.M2Ex
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.m2
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.RpcException
import runtime.defaultTimeService
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.mutableProperty
import runtime.reactive.throttle
import runtime.ui

class TypingVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val channel: String,
    removeDelay: Int = 10_000,
    typingDebounce: Long = 5_000
) : Lifetimed {
    /**
     * Keyed by profile id; each value is the lifetime of that profile's pending removal timer, so
     * terminating it cancels the removal.
     */
    private val removeLifetimes = mutableMapOf<String, LifetimeSource>()

    private val _who = mutableProperty(emptyList<Ref<TD_MemberProfile>>())
    val who: Property<List<Ref<TD_MemberProfile>>> = _who

    val typing = Signal.create<Unit>()

    // sends a typing notification at most once per typingDebounce milliseconds
    private val sendTyping: () -> Unit = run {
        var lastTime = 0L
        return@run {
            // With the default 5000 ms, after a send at 9000 a call at 12000 is skipped and one at
            // 14001 sends.
            if (defaultTimeService.now() - lastTime > typingDebounce) {
                launch(lifetime, ui) {
                    lastTime = defaultTimeService.now()
                    try {
                        M2Ex(client.api.m2()).sendTyping(channel)
                    } catch (e: RpcException) {
                        // ignore
                    }
                }
            }
        }
    }

    init {
        durableFlux(lifetime, client, {
            M2Ex(client.api.m2()).subscribeForTyping(it, listOf(channel))
        }) { m2typing ->

            if (m2typing.stop != true) {
                // The contains check stops repeated events from the same member adding duplicates.
                if (!_who.value.contains(m2typing.profile)) {
                    _who.value += m2typing.profile
                }

                // The previous timer is cancelled first so that it cannot remove the profile
                // before the restarted countdown ends.
                removeLifetimes[m2typing.profile.id]?.terminate()

                val lt = lifetime.nested()
                removeLifetimes[m2typing.profile.id] = lt

                launch(lt, ui) {
                    delay(removeDelay)
                    // Rechecked after the delay because a newer event or a stop may have
                    // terminated this timer's lifetime while it waited.
                    if (!lt.isTerminated) {
                        _who.value -= m2typing.profile
                    }
                }
            } else {
                removeLifetimes[m2typing.profile.id]?.terminate()
                removeLifetimes.remove(m2typing.profile.id)

                _who.value -= m2typing.profile
            }
        }

        typing
            .throttle(ui, 300)
            .forEach(lifetime) {
                sendTyping()
            }
    }
}
