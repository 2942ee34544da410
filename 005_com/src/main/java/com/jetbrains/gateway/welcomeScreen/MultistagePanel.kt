/*
 * Describes one stage of a multi-step panel, where every method receives the same shared context
 * of type T. init passes in a callback that the stage uses to enable or disable going back and
 * forward. By default, onGoingToLeave never blocks leaving, and the button labels come from the
 * bundle.
 */
package com.jetbrains.gateway.welcomeScreen

import com.jetbrains.gateway.GatewayBundle
import javax.swing.JComponent

interface MultistagePanel<T> {
  fun init(context: T, canGoBackAndForthConsumer: (Boolean, Boolean) -> Unit)
  fun getComponent(context: T): JComponent

  fun shouldSkip(context: T, isForward: Boolean): Boolean

  fun onLeave(context: T, isForward: Boolean)

  fun onEnter(context: T, isForward: Boolean)

  fun backButtonText(): String = GatewayBundle.message("multistagePanel.backButton")

  fun forwardButtonText(): String = GatewayBundle.message("multistagePanel.nextButton")

  /**
   * request to leave panel
   *
   * @return true if it's ok to leave panel
   */
  suspend fun onGoingToLeave(context: T, isForward: Boolean): Boolean = true
}
