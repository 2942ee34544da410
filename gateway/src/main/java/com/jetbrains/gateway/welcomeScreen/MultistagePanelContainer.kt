/*
 * Hosts a wizard-style sequence of panels, showing one at a time above a bar with help, back and
 * next buttons. The integer stage indexes the current panel, and onStageChanged walks it forward
 * or backward past panels that ask to be skipped. Reaching either end hands control to the
 * delegate instead of showing a panel. Each panel reports whether back and next are allowed
 * through a callback given in init, and those flags drive updateButtonsEnabling. Calls into panel
 * and delegate code go through tryWithCancellation, so a failing panel is logged rather than
 * breaking the UI.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.CommonBundle
import com.intellij.ide.HelpIdProvider
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.KeyboardShortcut
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.diagnostic.ControlFlowException
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.help.HelpManager
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenUIManager
import com.intellij.ui.AncestorListenerAdapter
import com.intellij.ui.JBColor
import com.intellij.util.concurrency.EdtExecutorService
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.components.BorderLayoutPanel
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.ssh.panels.ChooseHostPanel
import com.jetbrains.gateway.ssh.panels.LocateRemoteProjectPanel
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.framework.util.launch
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.event.ActionEvent
import java.awt.event.ActionListener
import java.util.concurrent.CancellationException
import javax.swing.BorderFactory
import javax.swing.JButton
import javax.swing.JPanel
import javax.swing.SwingUtilities
import javax.swing.event.AncestorEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.asCoroutineDispatcher

class MultistagePanelContainer<T>(
  val panels: List<MultistagePanel<T>>,
  val panelContext: T,
  val delegate: MultistagePanelDelegate<T>,
) : BorderLayoutPanel() {

  companion object {
    val LOG = Logger.getInstance(MultistagePanelContainer::class.java)
  }

  /**
   * Index into panels; onStageChanged lets it reach -1 or panels.size for a moment to mean the
   * user left the sequence backward or finished it.
   */
  var stage = 0
  var prevStage = 0

  /**
   * Runs before the buttons and layout below are built, so panels get their container before any
   * of their methods are called.
   */
  init {
    panels.forEach { it.provideParentContainer(this) }
  }

  private val DIVIDER_COLOR: JBColor = JBColor(0xD9D9D9, 0x515151)

  /**
   * Both flags are shared by every panel's callback, so whichever panel reported last decides the
   * state.
   */
  private var canGoBack = true
  private var canGoForward = true
  /**
   * When true, it disables back and next whatever the panels report.
   */
  var disableControlsOverride = false

  private val goNextButton: JButton = JButton(GatewayBundle.message("multistagePanel.nextButton")).apply {
    isOpaque = false
    addActionListener {
      // Usage statistics are recorded only on the first two stages; a panel of another type sends
      // the defaults true and 0.
      if (stage == 0) {
        val newConnectionVal: Boolean = if (panels[stage] is ChooseHostPanel) {
          (panels[stage] as ChooseHostPanel).newConnection
        } else {
          true
        }
        val connectionChangedCounterVal: Int = if (panels[stage] is ChooseHostPanel) {
          (panels[stage] as ChooseHostPanel).connectionChangedCounter
        } else {
          0
        }
        GatewayUsagesCollector.onCheckConnectionClick(newConnectionVal)
        GatewayUsagesCollector.onConnectionChangedClick(connectionChangedCounterVal)
      }

      if (stage == 1) {
        val numberOfBackendsChangesVal: Int = if (panels[stage] is LocateRemoteProjectPanel<*>) {
          (panels[stage] as LocateRemoteProjectPanel<T>).backendChangedCounter
        } else {
          0
        }
        GatewayUsagesCollector.onBackendIdeVersionChanged(numberOfBackendsChangesVal)
      }

      // UNDISPATCHED starts the coroutine at once on the current thread, up to its first
      // suspension, rather than queueing it on the EDT.
      Lifetime.Eternal.launch(EdtExecutorService.getInstance().asCoroutineDispatcher(), CoroutineStart.UNDISPATCHED,
                              MultistagePanelContainerGoNextButtonClosure1x1x1(this@MultistagePanelContainer))
    }
  }
  private val helpButton = HelpButton()

  private val goBackButton: JButton = JButton(GatewayBundle.message("multistagePanel.backButton")).apply {
    isOpaque = false
    addActionListener {
      Lifetime.Eternal.launch(EdtExecutorService.getInstance().asCoroutineDispatcher(), CoroutineStart.UNDISPATCHED,
                              MultistagePanelContainerGoBackButtonClosure1x1x1(this@MultistagePanelContainer))
    }
  }


  /**
   * Uses helpButton, goBackButton and goNextButton, so those properties must be declared above it
   * to be initialized first.
   */
  private val navigationPanel: BorderLayoutPanel = BorderLayoutPanel().addToLeft(
    JPanel().apply {
      add(helpButton)
      isOpaque = false
      border = BorderFactory.createEmptyBorder(4, 0, 4, 0)
    }
  ).addToRight(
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

    panels.forEach { panel ->
      tryWithCancellation({ panel.init(panelContext) { canGoBack, canGoForward -> this.canGoBack = canGoBack; this.canGoForward = canGoForward; updateButtonsEnabling() } })
    }

    addAncestorListener(object : AncestorListenerAdapter() {
      override fun ancestorAdded(event: AncestorEvent) {
        super.ancestorAdded(event)
        // Making next the root pane's default button lets Enter advance the wizard once the
        // container is attached to a window.
        SwingUtilities.getRootPane(goNextButton)?.defaultButton = goNextButton
        this@MultistagePanelContainer.requestFocusInWindow(true)
      }
    })

    // Shows the first panel that does not skip; if every panel skips, the delegate's done callback
    // runs during construction.
    onStageChanged(isForward = null)
    updateButtonsEnabling()
  }


  fun updateButtonsEnabling() {
    // On the first stage back stays enabled even if the panel forbids it, since going back from
    // there leaves through the delegate.
    if (stage == 0) {
      this.goBackButton.isEnabled = !disableControlsOverride
    } else {
      this.goBackButton.isEnabled = canGoBack && !disableControlsOverride
    }
    this.goNextButton.isEnabled = canGoForward && !disableControlsOverride
  }

  fun onStageChanged(isForward: Boolean?) {
    contentPanel.removeAll()

    // For example, with three panels, a forward move from stage 0 where panel 0 skips and panel 1
    // does not ends on stage 1. A backward move from stage 1 where panel 0 skips ends at -1 and
    // calls onMultistagePanelBack.
    val newStageIsForward = isForward ?: true // default value for isForward

    while (true) {
      if ((newStageIsForward && stage < panels.size) || (!newStageIsForward && stage > -1)) {
        // If shouldSkip throws, the panel is treated as skipped, so a broken panel is stepped over
        // instead of shown.
        val newStageShouldStep = tryWithCancellation({ panels[stage].shouldSkip(panelContext, newStageIsForward) }) ?: true
        if (newStageShouldStep) {
          stage += if (newStageIsForward) 1 else -1
          continue
        }
      }

      if (stage == panels.size) {
       tryWithCancellation { delegate.onMultistagePanelDone(panelContext) }
        return
      }

      if (stage == -1) {
        tryWithCancellation { delegate.onMultistagePanelBack(panelContext) }
        return
      }

      tryWithCancellation {
        val panel = panels[stage]
        // Context-help shortcuts are bound on contentPanel only while the panel provides a help
        // id, and are unbound otherwise so they don't open help for an earlier panel.
        if (panel is HelpIdProvider) {
          helpButton.isVisible = true
          helpButton.helpId = panel.helpId

          val contextHelpAction = ActionListener { e -> helpButton.performHelpAction(e) }
          ActionUtil.registerForEveryKeyboardShortcut(contentPanel, contextHelpAction, CommonShortcuts.getContextHelp())
        }
        else {
          helpButton.isVisible = false
          helpButton.helpId = null

          CommonShortcuts.getContextHelp().shortcuts
            .filterIsInstance<KeyboardShortcut>()
            .map { it.firstKeyStroke }
            .forEach { firstKeyStroke ->
              contentPanel.unregisterKeyboardAction(firstKeyStroke)
            }
        }
        isOpaque = false
        panel.onEnter(panelContext, newStageIsForward)
        val component = panel.getComponent(panelContext)

        goBackButton.text = panel.backButtonText()
        goNextButton.text = panel.forwardButtonText()

        contentPanel.addToCenter(component)
        component.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
        navigationPanel.background = WelcomeScreenUIManager.getMainAssociatedComponentBackground()
      }


      this.revalidate()
      this.repaint()
      break
    }
  }

  /**
   * Lets a panel refresh the button labels after its state changes without rebuilding the stage.
   */
  internal fun updateButtonsText() {
    tryWithCancellation {
      goBackButton.text = panels[stage].backButtonText()
      goNextButton.text = panels[stage].forwardButtonText()
    }
    this.revalidate()
    this.repaint()
  }


  private class HelpButton : JButton() {

    var helpId: String? = null

    init {
      toolTipText = CommonBundle.getHelpButtonText()
      isOpaque = false
      putClientProperty("JButton.buttonType", "help")
      addActionListener { e -> performHelpAction(e) }
    }

    fun performHelpAction(e: ActionEvent) {
      // error throws IllegalStateException when no help id is set, which can only happen if help
      // is invoked while the button is hidden.
      val helpId = this.helpId ?: error("Help id is not specified")
      HelpManager.getInstance().invokeHelp(helpId)
    }
  }

  /**
   * Rethrows control-flow and coroutine cancellation exceptions so they keep propagating; any
   * other Throwable is logged and turned into null.
   */
  private inline fun <T> tryWithCancellation(action: () -> T): T? {
    return try {
      action()
    }
    catch (e: Throwable) {
      if (e is ControlFlowException) throw e
      if (e is CancellationException) throw e
      LOG.error(e)
      null
    }
  }

  /**
   * Same policy as above, with finallyAction run after success, logging or a rethrow alike.
   */
  private inline fun <T> tryWithCancellation(action: () -> T, finallyAction: () -> Unit): T? {
    try {
      return action()
    }
    catch (e: Throwable) {
      if (e is ControlFlowException) throw e
      if (e is CancellationException) throw e
      LOG.error(e)
      return null
    }
    finally {
      finallyAction()
    }
  }
}
