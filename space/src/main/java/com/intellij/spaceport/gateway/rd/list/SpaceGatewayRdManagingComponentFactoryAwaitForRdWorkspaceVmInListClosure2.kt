package com.intellij.spaceport.gateway.rd.list

import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import java.util.concurrent.atomic.AtomicReference

/**
 * Predicate over a snapshot of dev environment VMs; each call overwrites vm, so a later list
 * without a match clears a previously found VM back to null.
 */
internal class SpaceGatewayRdManagingComponentFactoryAwaitForRdWorkspaceVmInListClosure2(
  private val vm: AtomicReference<SpaceGatewayDevEnvComponentVm?>,
  private val devEnv: Ref<Rd_Workspace>,
) : (List<SpaceGatewayDevEnvComponentVm>) -> Boolean {
  // Stores the VM of the awaited dev environment in [vm] and reports whether it was found
  override fun invoke(it: List<SpaceGatewayDevEnvComponentVm>): Boolean {
    vm.set(it.firstOrNull { it.devEnv.value.id == devEnv.id })
    return vm.get() != null
  }
}
