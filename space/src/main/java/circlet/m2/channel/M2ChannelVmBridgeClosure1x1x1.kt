/*
 * Subscribes to a contact's bridge and writes each fetched value into a shared mutable property,
 * recording user timing around the arrival of values.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.bridge
import circlet.platform.api.UserTiming
import circlet.platform.client.propertyFetch
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty

internal class M2ChannelVmBridgeClosure1x1x1(
    private val contact: ChatContactRecord,
    private val vm: M2ChannelVm, private val bridge: MutableProperty<ChatContactBridgeWrapper>
) : suspend (Lifetimed) -> Unit {

    override suspend fun invoke(lifetimed: Lifetimed) {
        // The timing key includes the contact key, so timings for different contacts stay apart.
        val timingKey = UserTiming.start("bridge:${contact.key}")

        contact
            .bridge(vm.client.arena)
            .propertyFetch()
            .forEach(lifetimed.lifetime) {
                // Each emission replaces the property's value, wrapped together with true; the
                // subscription lasts only as long as the given lifetime.
                bridge.value = ChatContactBridgeWrapper(it, true)

                UserTiming.end(timingKey)
            }
    }
}
