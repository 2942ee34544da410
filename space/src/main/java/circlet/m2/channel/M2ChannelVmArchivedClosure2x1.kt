/*
 * Decides whether a channel counts as archived from an optional channel record and an optional
 * contact record.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.contacts2.unsafeChannelRecord
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetimed

internal class M2ChannelVmArchivedClosure2x1(private val vm: M2ChannelVm) : (Lifetimed, M2ChannelRecord?, ChatContactRecord?) -> Boolean {

    /**
     * True if any check holds, tried in order: the channel's own flag, the contact's resolved
     * channel record being archived, or a profile contact's user being marked not a member; a null
     * or unresolved value counts as false.
     */
    override fun invoke(lifetimed: Lifetimed, channelRecord: M2ChannelRecord?, contactRecord: ChatContactRecord?): Boolean =
        channelRecord?.channelArchived == true ||
                contactRecord?.unsafeChannelRecord(vm.client)?.resolveOrNull()?.channelArchived == true ||
                (contactRecord?.details as? ChatContactDetails.Profile)?.user?.resolveOrNull()?.notAMember == true
}
