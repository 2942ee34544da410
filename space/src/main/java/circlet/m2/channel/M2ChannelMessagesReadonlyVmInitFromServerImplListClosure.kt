/*
 * Suspending callable that loads the view model's channel message list from the server.
 */
package circlet.m2.channel

internal class M2ChannelMessagesReadonlyVmInitFromServerImplListClosure(
    private val initializer: M2MessageListInitializer,
    private val vm: M2ChannelMessagesReadonlyVm
) : suspend () -> M2MessageList {
    /**
     * The size comes from mode and contact, and a null result yields a default M2MessageList.
     */
    override suspend fun invoke(): M2MessageList = initializer.initFromServer(
        vm.channelId,
        vm.provider,
        vm.mode.initialListSize(initializer, vm.contact.value),
        vm.messages
    ) ?: M2MessageList()
}
