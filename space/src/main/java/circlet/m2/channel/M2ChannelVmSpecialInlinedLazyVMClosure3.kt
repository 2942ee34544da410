/*
 * Creates the postponed-messages view model for the channel, bound to the channel's lifetime. It
 * yields null when no postponed-messages source was given.
 */
package circlet.m2.channel

import circlet.m2.PostponedChannelMessagesVm
import circlet.m2.PostponedMessagesVM
import runtime.markAsLazy

class M2ChannelVmSpecialInlinedLazyVMClosure3(val postponedMessages: PostponedMessagesVM?, val vm: M2ChannelVm) : () -> PostponedChannelMessagesVm? {
    override fun invoke(): PostponedChannelMessagesVm? {
        return markAsLazy {
            // The let block constructs the view model only when postponedMessages is non-null.
            postponedMessages?.let { PostponedChannelMessagesVm(vm, postponedMessages, vm.lifetime) }
        }

    }

}
