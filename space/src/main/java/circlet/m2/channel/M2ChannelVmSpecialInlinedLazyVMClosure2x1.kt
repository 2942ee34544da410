/*
 * Builds the root channel-type property, switching with content info so that threads report their
 * parent's type.
 */
package circlet.m2.channel

import runtime.reactive.Property
import runtime.reactive.property.flatMap

class M2ChannelVmSpecialInlinedLazyVMClosure2x1(val vm: M2ChannelVm) : () -> Property<String?> {
    override fun invoke() = vm.flatMap(vm.contentInfo, RootChannelTypeFlatMap(vm))
}
