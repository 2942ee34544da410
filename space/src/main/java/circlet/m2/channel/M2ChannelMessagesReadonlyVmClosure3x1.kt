/*
 * Suspending callable that stores a message list's values through the view model's message
 * persistence.
 */
package circlet.m2.channel

import kotlinx.coroutines.CoroutineScope

internal class M2ChannelMessagesReadonlyVmClosure3x1(
    private val vm: M2ChannelMessagesReadonlyVm,
    private val list: M2MessageList
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Nothing is stored when persistence is null.
        vm.messages.persistence?.insert(list.values)
    }
}
