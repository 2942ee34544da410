/*
 * Each call builds a new AppsInUseVm from the captured ChatVm's lifetime and workspace.
 */
package circlet.m2

import circlet.m2.contacts3.AppsInUseVm

class ChatVmSpecialInlinedLazyVMClosure8x1(private val vm: ChatVm) : () -> AppsInUseVm {
    override fun invoke(): AppsInUseVm {
        return AppsInUseVm(vm.lifetime, vm.workspace)
    }
}
