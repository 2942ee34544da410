/*
 * Reloads the channel's current message list after permissions change, logging the reason first.
 */
package circlet.m2.channel

import kotlinx.coroutines.CoroutineScope

internal class M2ChannelVmClosure9x1(private val vm: M2ChannelVm) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        vm.log.debug { "Reload: permissions updated" }

        vm.messages.value.reload()
    }
}
