package circlet.m2

import circlet.m2.channel.M2ChannelVm

/**
 * Run on each channel the channels' view model keeps alive once the member has read all chats: the channel's unread
 * marker moves past every message it shows.
 */
internal class ChannelsVmReadAllClosure2 : suspend (M2ChannelVm) -> Unit {

    override suspend fun invoke(vm: M2ChannelVm) {
        // Only channels kept alive get this, so no other channel's marker moves here.
        vm.updateUnreadMarker()
    }
}
