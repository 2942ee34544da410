package com.jetbrains.gateway.wsl.panels

import com.intellij.openapi.rd.util.withUiContext
import com.intellij.ui.CollectionComboBoxModel
import com.jetbrains.gateway.wsl.getWslDistributionsForRemoteDevelopment
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

/**
 * Lists the distributions in the background, then builds the step's content on the UI thread: the combo box with
 * the first distribution chosen and Forward enabled, or, with none, the notice and Forward disabled.
 */
internal class WslDistributionPanelCompanionCreateComponentClosure2(
  private val model: CollectionComboBoxModel<WslDistributionModel>,
  private val lifetime: Lifetime,
  private val canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit,
) : suspend (CoroutineScope) -> JComponent {
  override suspend fun invoke(scope: CoroutineScope): JComponent {
    val distributions = getWslDistributionsForRemoteDevelopment()
    WslDistributionPanel.logger.info("WSL distributions for remote development: $distributions")
    return withUiContext {
      if (distributions.isEmpty()) {
        // Back stays enabled so the user can leave; Forward is disabled, as there is nothing to
        // pick.
        canGoBackAndForthConsumer(true, false)
        WslDistributionPanel.createNoInstancesComponent(lifetime)
      }
      else {
        // Model changes stay inside withUiContext, since Swing models are changed on the EDT only.
        model.replaceAll(distributions.map { WslDistributionModel(it) })
        // Preselecting the first entry means that whenever Forward is enabled, a distribution is
        // chosen.
        model.selectedItem = model.getElementAt(0)
        canGoBackAndForthConsumer(true, true)
        WslDistributionPanel.createComboBoxComponent(model)
      }
    }
  }
}
