/*
 * Turns a validity callback into a call of the two-flag consumer, with true as its first argument.
 */
package com.intellij.clouds.docker.gateway.ui.stages.setup

internal class DevcontainerSetupBuildContextStagePanelInitClosure2(private val canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit) : (Boolean) -> Unit {
  override fun invoke(isValid: Boolean): Unit = canGoBackAndForthConsumer(true, isValid)
}
