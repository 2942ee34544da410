/*
 * Resets the channel's current message list limit after the search history limit changes; the
 * scope goes unused.
 */
package circlet.m2.channel

import kotlinx.coroutines.CoroutineScope

internal class M2ChannelVmClosure6x1(private val vm: M2ChannelVm) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.log.debug { "Reset limit: search history limit updated" }

        vm.messages.value.resetLimit()
    }
}
