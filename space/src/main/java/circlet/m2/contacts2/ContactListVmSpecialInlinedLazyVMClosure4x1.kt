/*
 * Derives the Inbox ChannelReaderList, which is rebuilt whenever the live hide-resolved settings
 * change, since getLive subscribes to them. Its filter hides resolved contacts of every channel
 * type listed in those settings and adds the named-private channel type prefix.
 */
package circlet.m2.contacts2

import circlet.client.api.ChannelTypeNamedPrivate
import libraries.coroutines.extra.nested
import runtime.reactive.Property
import runtime.reactive.derived

public class ContactListVmSpecialInlinedLazyVMClosure4x1(private val vm: ContactListVm) : Function0<Property<ChannelReaderList>> {
    override fun invoke(): Property<ChannelReaderList> = vm.derived {

        // Each rebuild gets its own lifetime nested under the view model's.
        ChannelReaderList(
            vm.lifetime.nested(),
            vm.workspace,
            vm.arenaCache,
            ChannelReaderList.Group.Inbox,
            ContactInboxFilter(
                hiddenResolvedChannelTypes = getLive(vm.hideResolvedContactsSettings)
                    .hideResolvedContacts.flatMap { it.channelTypes }.toSet(),
                additionalTypes = listOf(ChannelTypeNamedPrivate().prefix())
            ),
            vm.pinnedComparator,
            vm.batchSize,
            vm.openedContact,
            vm.contactMuteProvider
        )
    }
}
