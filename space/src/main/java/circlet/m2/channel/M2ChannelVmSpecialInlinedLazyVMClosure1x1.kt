/*
 * Builds the channel-type property by mapping the view model's contact through
 * M2ChannelVmChannelTypeClosure2x1.
 */
package circlet.m2.channel

import runtime.reactive.Property
import runtime.reactive.property.map

class M2ChannelVmSpecialInlinedLazyVMClosure1x1(val vm: M2ChannelVm) : () -> Property<String> {
    override fun invoke() = vm.map(vm.contact, M2ChannelVmChannelTypeClosure2x1)
}
