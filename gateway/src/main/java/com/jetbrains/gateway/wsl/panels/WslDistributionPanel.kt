/*
 * Provides the WSL wizard stage where a distribution is picked from `distributionModel` and
 * checked before the wizard moves on. `init` must run before `getComponent`, since it is what
 * builds `mainPanel`. Leaving forward needs a selection, writes it and its deploy inputs into the
 * shared context, then runs the host check and deploy under modal progress. The companion holds
 * the spacing and the builders for the combo-box, no-instances and background components.
 */
package com.jetbrains.gateway.wsl.panels

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.rd.createLifetime
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.rd.util.launchIOBackground
import com.intellij.openapi.rd.util.withLongBackgroundContext
import com.intellij.openapi.rd.util.withModalProgressContext
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.dsl.builder.BottomGap
import com.intellij.ui.dsl.builder.IntelliJSpacingConfiguration
import com.intellij.ui.dsl.builder.panel
import com.jetbrains.gateway.ssh.DeployFlowUtil
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.gateway.welcomeScreen.MultistagePanel
import com.jetbrains.gateway.wsl.WslMultistagePanelContext
import com.jetbrains.gateway.wsl.execution.wslHostDeployInputs
import com.jetbrains.rd.util.lifetime.Lifetime

import javax.swing.BorderFactory
import javax.swing.JComponent
import javax.swing.JPanel

class WslDistributionPanel(internal val lifetime: Lifetime) : MultistagePanel<WslMultistagePanelContext> {
  /**
   * Nested in `lifetime`, so the progress lifetime derived from it ends no later than the panel's
   * own lifetime.
   */
  private val disposable = lifetime.createNestedDisposable("WslDistributionPanel")
  /**
   * Assigned only in `init`; calling `getComponent` earlier throws
   * `UninitializedPropertyAccessException`.
   */
  private lateinit var mainPanel : JPanel
  internal val distributionModel = CollectionComboBoxModel<WslDistributionModel>()

  override fun init(context: WslMultistagePanelContext, canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit) {
    // Back starts enabled and forward disabled; the same consumer is handed to the second row's
    // init.
    canGoBackAndForthConsumer(true, false)
    mainPanel = panel {
          row(init = WslDistributionPanelInitClosure1x1).bottomGap(BottomGap.SMALL)
          row(init = WslDistributionPanelInitClosure1x2(this@WslDistributionPanel, canGoBackAndForthConsumer))
        }
    .apply {
      isOpaque = false
      // Empty insets of 20 top, 24 left, 5 bottom and 24 right pixels.
      border = BorderFactory.createEmptyBorder(20, 24, 5, 24)
    }
  }

  override fun getComponent(context: WslMultistagePanelContext): JPanel {
    return mainPanel
  }

  override fun shouldSkip(context: WslMultistagePanelContext, isForward: Boolean): Boolean {
    return false
  }

  override fun onEnter(context: WslMultistagePanelContext, isForward: Boolean) {
  }

  override suspend fun onGoingToLeave(context: WslMultistagePanelContext, isForward: Boolean): Boolean {
    // Going back is always allowed and only logged; the checks below apply to forward moves alone.
    if (!isForward) {
      GatewayUsagesCollector.onLeavingPanelClick(javaClass)
      return true
    }
    // With no selection, including an empty model, leaving fails and the context is left
    // untouched.
    val selectedDistribution = distributionModel.selected?.distribution ?: return false

    // Both fields are set before the check, which receives this context; they stay set even when
    // the check fails.
    context.config = selectedDistribution
    context.deployData = wslHostDeployInputs(selectedDistribution)
    // Moving forward is allowed only when the host check and deploy yield an accessor
    return withModalProgressContext("", lifetime = disposable.createLifetime()) {
      DeployFlowUtil.checkHostAndDeployWorker(indicator, context) != null
    }
  }

  companion object {
    internal val logger = logger<WslDistributionPanel>()

    internal suspend fun createComponent(
      lifetime: Lifetime,
      model: CollectionComboBoxModel<WslDistributionModel>,
      canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit
    ): JComponent {
      // Suspends the caller while the closure builds the component in a long background context.
      return withLongBackgroundContext(
        action = WslDistributionPanelCompanionCreateComponentClosure2(model, lifetime, canGoBackAndForthConsumer)
      )
    }

    /**
     * Overrides only three gaps: 4 horizontal, 2 between components vertically, 40 for medium
     * vertical gaps.
     */
    internal object CustomSpacing: IntelliJSpacingConfiguration()
    {
      override val horizontalDefaultGap: Int = 4
      override val verticalComponentGap: Int = 2
      override val verticalMediumGap: Int = 40
    }

    internal fun createNoInstancesComponent(lifetime: Lifetime) = panel(
      WslDistributionPanelCompanionCreateNoInstancesComponentClosure(lifetime)
    ).also {
      // Transparent like `mainPanel`, so the parent background shows through.
      it.isOpaque = false
    }

    internal fun createComboBoxComponent(model: CollectionComboBoxModel<WslDistributionModel>) = panel(
      WslDistributionPanelCompanionCreateComboBoxComponentClosure(model)
    ).also {
      it.isOpaque = false
    }

    internal fun openMicrosoftStore(lifetime: Lifetime) {
      // Fires work on an IO background tied to `lifetime` and returns without waiting.
      lifetime.launchIOBackground(action = WslDistributionPanelCompanionOpenMicrosoftStoreClosure())
    }
  }
}
