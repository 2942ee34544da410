/*
 * Hosts a list of stage panels that share one context object, showing one stage at a time above a
 * bar with Back and Next buttons. A button click asks the current stage whether it may be left,
 * moves `stage`, and calls `onStageChanged`. That method calls `onLeave` on the previous stage,
 * skips stages that ask to be skipped, and installs the new stage's component. Moving past either
 * end reports done or back to the delegate instead. Exceptions from stages and the delegate are
 * logged, not propagated.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.JBColor
import com.intellij.util.concurrency.EdtExecutorService
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.asCoroutineDispatcher
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.event.AncestorEvent

class MultistagePanelContainer<T>(internal val panels: List<MultistagePanel<T>>,
                                  internal val panelContext: T,
                                  internal val delegate: MultistagePanelDelegate<T>) : BorderLayoutPanel() {

  companion object {
    val LOG = Logger.getInstance(MultistagePanelContainer::class.java)
  }

  private val DIVIDER_COLOR = JBColor(0xd9d9d9, 0x515151)

  /**
   * Index of the shown panel; it reaches -1 or panels.size only briefly during navigation before
   * being handled.
   */
  internal var stage: Int = 0
  internal var prevStage: Int = 0
  internal var canGoBack = true
  internal var canGoForward = true
  /**
   * True while a stage's onGoingToLeave runs; it disables both buttons so a second click cannot
   * start another transition.
   */
  internal var disableControlsOverride = false

  private val goNextButton = JButton(GatewayBundle.message("multistagePanel.nextButton")).apply {
    isOpaque = false

    addActionListener {
      if (stage == 0) {
        GatewayUsagesCollector.onCheckConnectionClick((panels[stage] as ChooseHostPanel).newConnection)
      }

      // UNDISPATCHED runs the body at once inside the click handler, so controls are disabled
      // before the first suspension; later resumptions run on the EDT.
      launch(Lifetime.Eternal, EdtExecutorService.getInstance().asCoroutineDispatcher(), CoroutineStart.UNDISPATCHED) {
        val rv = try {
          disableControlsOverride = true
          panels[stage].onGoingToLeave(panelContext, true)
        }
        catch (t: Throwable) {
          LOG.error(t)
          disableControlsOverride = false
          updateButtonsEnabling()
          return@launch
        }

        disableControlsOverride = false
        updateButtonsEnabling()
        if (!rv) {
          return@launch
        }

        if (stage < panels.size) {
          prevStage = stage
          stage++
        }

        // Moving past the last stage: with 3 panels at stage 2, stage becomes 3 and is put back to
        // 2 so it stays a valid index. Panel 2 then gets onLeave, and the delegate is told the
        // flow is done.
        if (stage == panels.size) {
          stage--
          try {
            processStageLeaving(true)
          }
          catch (t: Throwable) {
            LOG.error(t)
          }
          try {
            delegate.onMultistagePanelDone(panelContext)
          }
          catch (t: Throwable) {
            LOG.error(t)
          }
        }
        else {
          onStageChanged(true)
        }
        updateButtonsEnabling()
      }
    }
  }

  private val goBackButton = JButton(GatewayBundle.message("multistagePanel.backButton")).apply {
    isOpaque = false

    addActionListener(MultistagePanelContainerSpecialInlinedApplyLambda2(this@MultistagePanelContainer))
  }

  private val navigationPanel = BorderLayoutPanel().addToRight(
    JPanel().apply {
      add(goBackButton)
      add(goNextButton)

      isOpaque = false
      border = BorderFactory.createEmptyBorder(4, 0, 4, 0)
    }
  ).apply {
    border = JBUI.Borders.customLine(DIVIDER_COLOR, 1, 0, 0, 0)
  }

  private val contentPanel = BorderLayoutPanel().apply {
    isOpaque = false
  }

  init {
    isOpaque = false

    border = BorderFactory.createEmptyBorder()

    addToCenter(contentPanel)
    addToBottom(navigationPanel)

    panels.forEach {
      try {
        // Each stage reports through this callback whether Back and Next are allowed; the flags
        // are applied to whichever stage is shown.
        it.init(panelContext) { back, forward ->
          canGoBack = back
          canGoForward = forward
          updateButtonsEnabling()
        }
      }
      catch (t: Throwable) {
        LOG.error(t)
      }
    }

    addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent?) {
        super.ancestorAdded(event)

        // Making Next the root pane's default button lets Enter trigger it once the panel sits in
        // a window.
        val rootPane = SwingUtilities.getRootPane(goNextButton)
        if (rootPane != null) {
          rootPane.defaultButton = goNextButton
        }

        requestFocusInWindow(true)
      }
    })

    // A null direction skips onLeave, since no stage was shown before, and searches forward from
    // stage 0.
    onStageChanged(null)
    updateButtonsEnabling()
  }

  internal fun updateButtonsEnabling() {
    // On the first stage Back leaves the flow, and on the last stage Next finishes it, so
    // canGoBack and canGoForward are ignored there.
    if (stage == 0) {
      goBackButton.isEnabled = !disableControlsOverride
    }
    else {
      goBackButton.isEnabled = canGoBack && !disableControlsOverride
    }
    if (stage == panels.size - 1) {
      goNextButton.isEnabled = !disableControlsOverride
    }
    else {
      goNextButton.isEnabled = canGoForward && !disableControlsOverride
    }
  }

  internal fun onStageChanged(isForward: Boolean?) {
    processStageLeaving(isForward)
    contentPanel.removeAll()

    val isForwardNotNull = isForward ?: true
    // Walks in the move direction past stages whose shouldSkip is true; a shouldSkip that throws
    // counts as not skipped. For example, moving forward to stage 1 of 3 with stages 1 and 2
    // skipped ends at 3, which triggers the done branch.
    while (if (isForwardNotNull) stage < panels.size else stage > -1) {
      val shouldSkip = try {
        panels[stage].shouldSkip(panelContext, isForwardNotNull)
      }
      catch (t: Throwable) {
        LOG.error(t)
        false
      }
      if (!shouldSkip) {
        break
      }

      if (isForwardNotNull) {
        stage++
      }
      else {
        stage--
      }
    }

    if (stage == panels.size) {
      // we cannot go forward, i.e. we are skip all the stages. Inform our delegate
      try {
        delegate.onMultistagePanelDone(panelContext)
      }
      catch (t: Throwable) {
        LOG.error(t)
      }
      return
    }
    else if (stage == -1) {
      // we cannot go back until the end of the stages, return to the main panel
      try {
        delegate.onMultistagePanelBack(panelContext)
      }
      catch (t: Throwable) {
        LOG.error(t)
      }
      return
    }

    try {
      isOpaque = false
      val component = panels[stage].getComponent(panelContext)
      goBackButton.text = panels[stage].backButtonText()
      goNextButton.text = panels[stage].forwardButtonText()
      contentPanel.addToCenter(component)
      panels[stage].onEnter(panelContext, isForwardNotNull)
      component.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
      navigationPanel.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
    }
    catch (t: Throwable) {
      LOG.error(t)
    }

    revalidate()
    repaint()
  }

  /**
   * Calls onLeave on prevStage, not stage, passing the move direction; it does nothing when the
   * direction is null.
   */
  internal fun processStageLeaving(isForward: Boolean?) {
    if (isForward != null) {
      try {
        panels[prevStage].onLeave(panelContext, isForward)
      }
      catch (t: Throwable) {
        LOG.error(t)
      }
    }
  }
}
