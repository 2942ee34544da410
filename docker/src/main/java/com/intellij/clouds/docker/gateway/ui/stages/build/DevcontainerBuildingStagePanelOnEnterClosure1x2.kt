/*
 * Suspending action that asks the backends provider for the IDEs reachable through the host
 * accessor and stores the matching one in the deploy context.
 */
package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde

internal class DevcontainerBuildingStagePanelOnEnterClosure1x2(private val context: DockerDevcontainerDeployContext, private val hostAccessor: DockerHighLevelHostAccessor) : suspend () -> Unit {
  override suspend fun invoke() {
    val scope = BackendsProvider.getInstance()
    // If no returned IDE matches, first throws NoSuchElementException; a null preselectedIde
    // throws before any comparison.
    val availableIdes = scope.getAvailableIdes(hostAccessor, true)
    // Picks the available IDE matching the preselected product
    context.withSpecifiedIde(
      availableIdes
        .first { it.product.productCode == context.preselectedIde!!.productCode }
    )
  }
}
