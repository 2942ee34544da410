/*
 * Adapts a one-flag validity callback to the two-flag consumer, passing true first and the
 * validity second.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

internal class DevcontainerSetupBuildContextStagePanelInitClosure(private val canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit) : (Boolean) -> Unit {
  override fun invoke(isValid: Boolean): Unit = canGoBackAndForthConsumer(true, isValid)
}
