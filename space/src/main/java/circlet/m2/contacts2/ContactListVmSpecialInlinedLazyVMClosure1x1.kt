/*
 * When invoked, builds a ContactGroupsVm from the list's lifetime, client, user ID and settings.
 */
package circlet.m2.contacts2

public class ContactListVmSpecialInlinedLazyVMClosure1x1(private val vm: ContactListVm) : Function0<ContactGroupsVm> {
    override fun invoke(): ContactGroupsVm = ContactGroupsVm(vm.lifetime, vm.workspace.client, vm.workspace.meID, vm.hideResolvedContactsSettings)
}
