/*
 * Builds a new AsyncContactsResolver from the captured ChatVm's lifetime and workspace on each
 * invocation.
 */
package circlet.m2

import circlet.m2.channel.AsyncContactsResolver

class ChatVmSpecialInlinedLazyVMClosure5x1(private val vm: ChatVm) : () -> AsyncContactsResolver {
    override fun invoke(): AsyncContactsResolver =
        AsyncContactsResolver(vm.lifetime, vm.workspace)
}
