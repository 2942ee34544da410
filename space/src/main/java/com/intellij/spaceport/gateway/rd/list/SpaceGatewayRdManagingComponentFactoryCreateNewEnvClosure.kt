/*
 * Closes the new-environment dialog and returns to the main connector screen; if an environment
 * was created, it waits for that environment's VM to appear in the list and connects it.
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.platform.api.Ref
import circlet.rd.api.Rd_Workspace
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.coroutineLifetime
import libraries.coroutines.extra.launch
import runtime.ui

internal class SpaceGatewayRdManagingComponentFactoryCreateNewEnvClosure(
  private val dialogLifetime: LifetimeSource,
  private val factory: SpaceGatewayRdManagingComponentFactory,
  private val rdListVm: SpaceGatewayRdListVm,
) : (Ref<Rd_Workspace>?) -> Unit {
  override fun invoke(devEnv: Ref<Rd_Workspace>?) {
    dialogLifetime.terminate()
    factory.navigation.showMainGatewayConnectorScreen()
    if (devEnv != null) {
      rdListVm.lifetime.launch(ui) {
        val lt = coroutineLifetime()
        // The lifetime is tied to this coroutine, and the safe calls skip connecting when the wait
        // yields null.
        factory.awaitForRdWorkspaceVmInList(lt, rdListVm, devEnv)?.connectVm?.connect()
      }
    }
  }
}
