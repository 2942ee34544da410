/*
 * Describes one step of a multi-stage panel that shares a context T with the other steps: a
 * container calls init, shows getComponent, asks shouldSkip for each direction, and calls onEnter
 * and onGoingToLeave on moves. By default, onGoingToLeave runs the older onLeave and then always
 * lets the step be left.
 */
package com.jetbrains.gateway.welcomeScreen

import com.jetbrains.gateway.GatewayBundle

import javax.swing.JComponent

interface MultistagePanel<T> {
  fun init(context: T, canGoBackAndForthConsumer: (prev: Boolean, next: Boolean) -> Unit)

  fun getComponent(context: T): JComponent

  fun shouldSkip(context: T, isForward: Boolean): Boolean

  /**
   * @note Implement suspending variant onGoingToLeave
   */
  @Deprecated("Implement suspending variant onGoingToLeave", ReplaceWith("onGoingToLeave"))
  fun onLeave(context: T, isForward: Boolean) {}

  fun onEnter(context: T, isForward: Boolean)

  fun backButtonText(): String {
    return GatewayBundle.message("multistagePanel.backButton")
  }

  fun forwardButtonText(): String {
    return GatewayBundle.message("multistagePanel.nextButton")
  }

  suspend fun onGoingToLeave(context: T, isForward: Boolean): Boolean {
    onLeave(context, isForward)
    return true
  }

  fun provideParentContainer(parent: MultistagePanelContainer<out T>) {}
}
