package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerHighLevelHostAccessor
import com.intellij.clouds.docker.gateway.utils.BackendsProvider
import com.intellij.clouds.docker.gateway.utils.withSpecifiedIde

/**
 * Picks the preselected IDE among the ones available on the host and applies it to the context.
 */
internal class DevcontainerNonBlockingDeployerDeployClosure1x1x1x1x1x1(
  private val context: DockerDevcontainerDeployContext,
  private val hostAccessor: DockerHighLevelHostAccessor,
) : suspend () -> Unit {
  override suspend fun invoke() {
    // first throws NoSuchElementException when no available IDE matches the preselected product
    // code, and the !! throws when no IDE was preselected; either way the closure fails instead of
    // applying an IDE.
    val ide = BackendsProvider.getInstance().getAvailableIdes(hostAccessor, true).first {
      it.product.productCode == context.preselectedIde!!.productCode
    }
    context.withSpecifiedIde(ide)
  }
}
