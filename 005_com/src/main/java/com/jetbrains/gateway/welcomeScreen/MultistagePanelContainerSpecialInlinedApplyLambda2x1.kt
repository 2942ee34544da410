/*
 * Performs the backward move for the Back button on the container, in the same way as the Next
 * handler. Controls stay disabled while the current stage's onGoingToLeave(false) runs, and a
 * refusal or exception leaves the stage unchanged.
 */
package com.jetbrains.gateway.welcomeScreen

import kotlinx.coroutines.CoroutineScope

// Runs when the back button is pressed: asks the current stage whether it may be left, then moves one stage back
internal class MultistagePanelContainerSpecialInlinedApplyLambda2x1(
  private val listener: MultistagePanelContainerSpecialInlinedApplyLambda2
) : suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    with(listener.container) {
      val rv = try {
        disableControlsOverride = true
        panels[stage].onGoingToLeave(panelContext, false)
      }
      catch (t: Throwable) {
        MultistagePanelContainer.LOG.error(t)
        disableControlsOverride = false
        updateButtonsEnabling()
        return
      }
      disableControlsOverride = false
      updateButtonsEnabling()
      if (!rv) {
        return
      }

      if (stage >= 0) {
        prevStage = stage
        stage--
      }
      // Moving back from stage 0 gives -1, so stage is restored to 0 and panel 0 gets onLeave. The
      // delegate is then told to go back, and no new stage is shown.
      if (stage == -1) {
        stage++
        try {
          processStageLeaving(false)
        }
        catch (t: Throwable) {
          MultistagePanelContainer.LOG.error(t)
        }

        try {
          delegate.onMultistagePanelBack(panelContext)
        }
        catch (t: Throwable) {
          MultistagePanelContainer.LOG.error(t)
        }
      }
      else {
        onStageChanged(false)
      }
      updateButtonsEnabling()
    }
  }
}
