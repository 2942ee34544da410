/*
 * An IDE action that opens a dialog hosting the Gateway welcome screen. The action is offered only
 * for an open project in monolith mode when the daemon-connection registry flag is off. The
 * dialog's lifetime is nested in its disposable. Its size and location are restored on
 * construction, written on every resize or move, and saved once more after the lifetime ends.
 * Before showing, the dialog subscribes once to the Gateway connection signal and closes itself
 * when a connection arrives while it is visible.
 */
package com.jetbrains.gateway.actions

import com.intellij.icons.AllIcons
import com.intellij.idea.AppMode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.defineNestedLifetime
import com.intellij.openapi.ui.DialogWrapper
import com.intellij.openapi.util.DimensionService
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeScreenActionsUtil
import com.intellij.util.getApplication
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeScreen
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeTabFactory
import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.reactive.adviseOnce
import com.jetbrains.rd.util.trace

import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent

import javax.swing.Action
import javax.swing.JComponent

class OpenRemoteDevelopmentWelcomeScreenAction : DumbAwareAction(), ActionRemoteBehaviorSpecification.Disabled {
  companion object {
    private val logger = getLogger<OpenRemoteDevelopmentWelcomeScreenAction>()
  }

  /**
   * Update runs on a background thread, so it only reads event data and sets presentation fields.
   */
  override fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.BGT

  override fun update(event: AnActionEvent) {
    super.update(event)
    // The registry lookup falls back to false when the key is absent, so the action stays
    // available by default.
    event.presentation.setEnabledAndVisible(event.project != null && AppMode.isMonolith() && !Registry.`is`("remdev.connection.via.daemon", false))
    event.presentation.text = GatewayBundle.message("action.remoteDevelopment.openRemoteDevelopmentWelcomeScreen.title")
    // The plugin icon is used only when the data key is exactly true; null or false keeps the
    // default icon.
    if (event.getData(WelcomeScreenActionsUtil.NON_MODAL_WELCOME_SCREEN) == true) {
      event.presentation.icon = AllIcons.Nodes.Plugin
    }
  }

  override fun actionPerformed(event: AnActionEvent) {
    RemoteDevelopmentWelcomeScreen(event.project).show()
  }

  class RemoteDevelopmentWelcomeScreen(private val project: Project?) : DialogWrapper(project, false, IdeModalityType.IDE) {
    companion object {
      private val logger = getLogger<RemoteDevelopmentWelcomeScreen>()
      private const val DIMENSION_KEY = "REMOTE_DEVELOPMENT_CONNECTION"
    }

    /**
     * Terminated either with the dialog's disposable or explicitly in dispose, whichever comes
     * first.
     */
    private val lifetime: LifetimeDefinition = disposable.defineNestedLifetime()
    private val gatewayFactory: GatewayWelcomeTabFactory = GatewayWelcomeTabFactory(true)
    private val tabbedWelcomeScreen: GatewayWelcomeScreen = GatewayWelcomeScreen(listOf(gatewayFactory), false, false)
    private val gatewayUiService: GatewayUIService = GatewayUIService.getServiceInstance()
    private val dimensionService: DimensionService = DimensionService.getInstance()

    init {
      // The property initializers above run before this block, so createCenterPanel can return the
      // already built welcome screen during init.
      super.init()

      Disposer.register(disposable, tabbedWelcomeScreen)
      title = GatewayBundle.message("welcome.tab.title")
      lifetime.onTermination {
        // Deferred to the event thread, so the final save happens after termination handlers
        // return.
        getApplication().invokeLater {
          saveDialogSizeAndLocation()
        }
      }

      window.addComponentListener(object : ComponentAdapter() {
        override fun componentResized(event: ComponentEvent) {
          saveDialogSizeAndLocation()
        }

        override fun componentMoved(e: ComponentEvent) {
          saveDialogSizeAndLocation()
        }
      })

      // Runs after init so that window exists when the preferred size and location are applied.
      initDialogSize()
    }

    override fun beforeShowCallback() {
      // Close the screen on the first connection event, unless it is not visible.
      gatewayUiService.connected.adviseOnce(lifetime) {
        if (!isVisible) {
          logger.trace { "Gateway connection event was fired. Remote Development connection screen is not visible. Skip closing the screen." }
          return@adviseOnce
        }
        // Using the window's modality state lets the close run while this dialog is showing.
        getApplication().invokeLater({
          close(CANCEL_EXIT_CODE)
        }, ModalityState.stateForComponent(window))
      }

      super.beforeShowCallback()
    }

    override fun getStyle(): DialogStyle = DialogStyle.COMPACT

    override fun createCenterPanel(): JComponent = tabbedWelcomeScreen

    /**
     * With no actions and no south panel, the dialog closes only through its window controls or a
     * connection event.
     */
    override fun createActions(): Array<Action> = arrayOf()

    override fun createSouthPanel(): JComponent? = null

    override fun dispose() {
      // Terminating first cancels the connection subscription and queues the final geometry save.
      lifetime.terminate()
      super.dispose()
    }

    private fun initDialogSize() {
      val defaultSize = JBUI.size(FlatWelcomeFrame.MAX_DEFAULT_WIDTH, FlatWelcomeFrame.DEFAULT_HEIGHT)

      val savedSize = dimensionService.getSize(DIMENSION_KEY, project)
      tabbedWelcomeScreen.minimumSize = defaultSize
      // A saved size wins over the default, but the content can never shrink below the default.
      window.preferredSize = savedSize ?: defaultSize

      dimensionService.getLocation(DIMENSION_KEY, project)?.let { setLocation(it) }
    }

    private fun saveDialogSizeAndLocation() {
      // Stored under one key per project; a null project is passed through unchanged.
      dimensionService.setSize(DIMENSION_KEY, window.size, project)
      dimensionService.setLocation(DIMENSION_KEY, window.location, project)
    }
  }
}
