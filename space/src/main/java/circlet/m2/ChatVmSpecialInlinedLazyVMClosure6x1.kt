/*
 * Each call builds a new M2DraftsVm from the ChatVm's workspace and browserTabsBus.
 */
package circlet.m2

import circlet.m2.channel.M2DraftsVm

class ChatVmSpecialInlinedLazyVMClosure6x1(private val vm: ChatVm) : () -> M2DraftsVm {
    override fun invoke(): M2DraftsVm {
        return M2DraftsVm(vm.workspace, vm.browserTabsBus)
    }
}
