/*
 * Runs the Next action as a suspend lambda. It first asks the current panel whether it may be left
 * forwards, with the controls held disabled during that check. It then moves `stage` forward and
 * records the old value in `prevStage`. Moving past the last panel restores the last index and
 * calls the delegate's done callback instead of changing stage.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.diagnostic.ControlFlowException
import kotlinx.coroutines.CoroutineScope

import java.util.concurrent.CancellationException

/**
 * Navigates to the next stage
 */
internal class MultistagePanelContainerGoNextButtonClosure1x1x1<T>(
  private val container: MultistagePanelContainer<T>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Only an explicit "true" from the panel lets the container move forward
    val leave: Boolean? = try {
      container.disableControlsOverride = true
      container.panels[container.stage].onGoingToLeave(container.panelContext, true)
    }
    catch (e: Throwable) {
      if (e is ControlFlowException) throw e
      if (e is CancellationException) throw e
      MultistagePanelContainer.LOG.error(e)
      null
    }
    finally {
      // Clearing the override before `updateButtonsEnabling` makes the recomputed button states
      // take effect, even after a failure.
      container.disableControlsOverride = false
      container.updateButtonsEnabling()
    }

    if (leave != true) return

    if (container.stage < container.panels.size) {
      container.prevStage = container.stage
      container.stage++
    }

    // Example: with 3 panels, stage 2 becomes 3, which is reset to 2 so indexing stays in range,
    // then the delegate finishes.
    if (container.stage == container.panels.size) {
      container.stage--
      try {
        container.delegate.onMultistagePanelDone(container.panelContext)
      }
      catch (e: Throwable) {
        if (e is ControlFlowException) throw e
        if (e is CancellationException) throw e
        MultistagePanelContainer.LOG.error(e)
      }
    }
    else {
      container.onStageChanged(true)
    }

    container.updateButtonsEnabling()
  }
}
