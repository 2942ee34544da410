/*
 * Maps the groups view model's group set into a property, turning a null set into an empty one.
 */
package circlet.m2.contacts2

import runtime.reactive.Property
import runtime.reactive.property.map

public class ContactListVmSpecialInlinedLazyVMClosure2x1(private val vm: ContactListVm) : Function0<Property<Set<ContactGroup>>> {
   override fun invoke(): Property<Set<ContactGroup>> = vm.map(vm.groupsVm.groupSet) { set ->
        set ?: emptySet()
    }
}
