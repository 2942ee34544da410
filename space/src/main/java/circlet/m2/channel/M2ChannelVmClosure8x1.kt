/*
 * Resets the current message list limit once the channel becomes active, after the reset was
 * postponed; the scope goes unused.
 */
package circlet.m2.channel

import kotlinx.coroutines.CoroutineScope

internal class M2ChannelVmClosure8x1(private val vm: M2ChannelVm) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.log.debug { "Reset limit: postponed until channel became active" }

        vm.messages.value.resetLimit()
    }
}
