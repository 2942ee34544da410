/*
 * Creates the message tags view model, feeding it the current message items.
 */
package circlet.m2.channel

import circlet.m2.message.MessageTagsVM
import runtime.reactive.property.flatMap
import runtime.reactive.property.map

class M2ChannelVmSpecialInlinedLazyVMClosure4x1(val vm: M2ChannelVm) : () -> MessageTagsVM {
    override fun invoke(): MessageTagsVM {
        // The message list view model property is flat-mapped to its list, which is then mapped to
        // its items.
        return MessageTagsVM(vm.lifetime, vm.workspace, vm, vm.map(vm.lifetime.flatMap(vm.messages, MessageListProperty), MessageValues))
    }

}
