/*
 * Wraps another channel view-model builder and marks each view-model it returns as focused and
 * visible before handing it back. Each of the four create methods passes its arguments unchanged
 * to the wrapped builder and then applies the same step.
 */
package circlet.m2.channel

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts.drafts.NewChannelContact

@Suppress("unused")
class TestChannelVmBuilder(private val actualBuilder: ChannelVmBuilderImpl) : ChannelVmBuilder {

    /**
     * Sets both flags on the view-model in place and returns that same instance, so callers get
     * exactly what the wrapped builder made.
     */
    private fun setActive(vm: M2ChannelVm): M2ChannelVm =
        vm.apply {
            visibility.isFocused.value = true

            visibility.isVisible.value = true
        }

    override suspend fun createDraftVM(contact: ChatContactRecord): M2ChannelVm =
        setActive(actualBuilder.createDraftVM(contact))

    override suspend fun createDraftVM(contact: NewChannelContact): M2ChannelVm =
        setActive(actualBuilder.createDraftVM(contact))

    override suspend fun createChannelVM(contact: ChatContactRecord): M2ChannelVm =
        setActive(actualBuilder.createChannelVM(contact))

    override suspend fun createMessageLinkVM(contact: ChatContactRecord, messageId: String): M2ChannelVm =
        setActive(actualBuilder.createMessageLinkVM(contact, messageId))
}
