/*
 * Runs the Back action as a suspend lambda. It first asks the current panel whether it may be left
 * backwards, with the controls held disabled during that check. It then moves `stage` back by one
 * and records the old value in `prevStage`. Stepping back from the first panel keeps stage 0 and
 * calls the delegate's back callback instead.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.diagnostic.ControlFlowException
import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.CancellationException

/**
 * Navigates to the previous stage
 */
internal class MultistagePanelContainerGoBackButtonClosure1x1x1<T>(
  private val container: MultistagePanelContainer<T>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // A failing panel check is logged and treated as "no answer", which does not block going back
    val leave: Boolean? = try {
      container.disableControlsOverride = true
      container.panels[container.stage].onGoingToLeave(container.panelContext, false)
    }
    catch (e: Throwable) {
      // Cancellation and control-flow exceptions are rethrown so they still reach the coroutine;
      // any other failure is only logged.
      if (e is ControlFlowException) throw e
      if (e is CancellationException) throw e
      MultistagePanelContainer.LOG.error(e)
      null
    }
    finally {
      // This runs even when an exception is rethrown, so the controls are never left stuck
      // disabled.
      container.disableControlsOverride = false
      container.updateButtonsEnabling()
    }

    if (leave == false) return

    if (container.stage >= 0) {
      container.prevStage = container.stage
      container.stage--
    }

    // Example: at stage 0, going back gives -1, which is reset to 0 so `panels[stage]` stays a
    // valid index while the delegate handles leaving.
    if (container.stage == -1) {
      container.stage++
      try {
        container.delegate.onMultistagePanelBack(container.panelContext)
      }
      catch (e: Throwable) {
        if (e is ControlFlowException) throw e
        if (e is CancellationException) throw e
        MultistagePanelContainer.LOG.error(e)
      }
    }
    else {
      container.onStageChanged(false)
    }

    container.updateButtonsEnabling()
  }
}
