/*
 * Derives a map from group ID to ChannelReaderList that is recomputed whenever the group set
 * changes. Each pass first recomputes the ordered channel types and, only when they differ from
 * the stored ones, replaces the view model's pinned comparator. Reader lists are then taken from
 * the shared cache, so the comparator has to be updated first for newly built lists to use it.
 * Lists taken from the cache keep the comparator they were built with.
 */
package circlet.m2.contacts2

import libraries.coroutines.extra.nested
import runtime.reactive.Property
import runtime.reactive.property.map

public class ContactListVmSpecialInlinedLazyVMClosure3x1(private val vm: ContactListVm) :
    Function0<Property<Map<String, ChannelReaderList>>> {
   override fun invoke(): Property<Map<String, ChannelReaderList>> = vm.map(vm.groupsVm.groupSet) { cgs ->

        val types = cgs?.let {
            orderedTypes(it)
        } ?: listOf()

        if (types != vm.orderedTypes) {
            vm.orderedTypes = types
            vm.pinnedComparator =
                TypesComparator(
                    vm.orderedTypes,
                    vm.workspace.client,
                    vm.workspace.meID
                )
        }
        // A null group set yields an empty map through orEmpty.
        cgs?.associateBy({ it.id }) { n ->
            // A cached list is rebuilt when its group's filter has changed
            vm.readerListCache.getOrPut(n.id,
                recreateIf = { rl -> rl.groupFilter != n.filter },
                builder = {
                    ChannelReaderList(
                        vm.lifetime.nested(),
                        vm.workspace,
                        vm.arenaCache,
                        ChannelReaderList.Group.GroupId(n.id),
                        n.filter,
                        vm.pinnedComparator,
                        vm.batchSize,
                        vm.openedContact,
                        vm.contactMuteProvider
                    )
                    }
            )
        }.orEmpty()
    }
}
