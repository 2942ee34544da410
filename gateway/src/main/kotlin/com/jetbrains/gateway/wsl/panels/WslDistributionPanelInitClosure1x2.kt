package com.jetbrains.gateway.wsl.panels

import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Row
import java.awt.BorderLayout
import javax.swing.JPanel

/**
 * The content row of the distribution step: empty until the distributions are listed, then the combo box or the
 * no-distributions notice.
 */
internal class WslDistributionPanelInitClosure1x2(
  private val owner: WslDistributionPanel,
  private val canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit,
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // Transparent and added at once, so the row holds its place before the list arrives.
    val placeholder = JPanel(BorderLayout()).apply { isOpaque = false }
    row.cell(placeholder).align(AlignX.FILL)
    // Tied to the panel's lifetime: if the step closes first, the component is never added.
    owner.lifetime.launchOnUi {
      val component = WslDistributionPanel.createComponent(owner.lifetime, owner.distributionModel, canGoBackAndForthConsumer)
      placeholder.add(component, BorderLayout.CENTER)
      // A container already shown lays out a new child only after revalidate.
      placeholder.revalidate()
      placeholder.repaint()
    }
  }
}
