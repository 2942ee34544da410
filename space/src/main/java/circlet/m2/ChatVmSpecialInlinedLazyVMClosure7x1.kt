/*
 * Each call builds a PostponedMessagesVM from vm.client and workspace.chatVm.asyncContacts.
 */
package circlet.m2

class ChatVmSpecialInlinedLazyVMClosure7x1(private val vm: ChatVm) : () -> PostponedMessagesVM {
    override fun invoke() = PostponedMessagesVM(vm.client, vm.workspace.chatVm.asyncContacts)
}
