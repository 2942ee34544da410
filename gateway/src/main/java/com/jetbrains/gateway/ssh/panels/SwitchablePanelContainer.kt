/*
 * Wraps a main panel and a promo placeholder, showing the placeholder first only if the promo is
 * allowed, the toolbox was opened via link, and the placeholder was not dismissed before.
 * Dismissing swaps in the main panel and records this, so later instances start on the main panel.
 */
package com.jetbrains.gateway.ssh.panels

import com.intellij.ui.components.panels.Wrapper
import com.jetbrains.gateway.welcomeScreen.toolbox.ToolboxStatusService

import javax.swing.JPanel

class SwitchablePanelContainer(
  private val mainPanel: JPanel,
  private val promoPlaceholderPanel: JPanel,
  private val canDisplayToolboxPromo: Boolean,
) : Wrapper() {

  init {
    if (isPlaceHolderInitiallyVisible()) {
      setContent(promoPlaceholderPanel)
    }
    else {
      setContent(mainPanel)
    }
  }

  private fun isPlaceHolderInitiallyVisible(): Boolean =
    canDisplayToolboxPromo &&
    ToolboxStatusService.getInstance().wasToolboxOpenedViaLink() &&
    !ToolboxStatusService.getInstance().wasToolboxPromoPlaceholderDismissed()

  fun dismissPlaceHolderPanel() {
    setContent(mainPanel)
    ToolboxStatusService.getInstance().rememberToolboxPromoPlaceholderDismissed()
  }
}
