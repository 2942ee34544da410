/*
 * Hosts a welcome-screen panel whose center swaps between a main form, built by
 * GatewayPanelClosure from this panel, and connector views that live under lifetimes taken from
 * `lifetimes`. reset ends the current view's lifetime, restores the main form and shows the tabs
 * again.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.SequentialLifetimes
import javax.swing.BorderFactory
import javax.swing.JComponent

class GatewayPanel constructor(parentLifetime: Lifetime, val tabsVisibilityCallback: (Boolean) -> Unit) : BorderLayoutPanel() {
  /**
   * Each next() hands out a lifetime nested in parentLifetime; terminateCurrent in reset ends the
   * one in use.
   */
  internal val lifetimes: SequentialLifetimes = SequentialLifetimes(parentLifetime)

  init {
    GatewayUIService.getServiceInstance().setupGatewayPanel(parentLifetime, this)
    background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
  }

  private val mainPanel: DialogPanel = panel(GatewayPanelClosure(this)).apply {
    background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    border = BorderFactory.createEmptyBorder(20, 24, 5, 24)
  }

  init {
    // Must stay below mainPanel's initializer, because initializers and init blocks run in textual
    // order.
    setContent(mainPanel)
  }

  fun reset() {
    lifetimes.terminateCurrent()
    setContent(mainPanel)
    tabsVisibilityCallback(true)
  }

  internal fun setContent(content: JComponent) {
    removeAll()
    addToCenter(content)
    // revalidate and repaint make Swing lay out and redraw the swapped child.
    revalidate()
    repaint()
  }
}
