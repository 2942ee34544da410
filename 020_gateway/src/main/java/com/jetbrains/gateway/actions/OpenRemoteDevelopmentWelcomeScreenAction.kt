/*
 * An IDE action that opens a dialog hosting the Gateway welcome screen, offered only when a
 * project is open and the IDE is not running as a remote development host. The nested dialog
 * builds that screen from one Gateway tab factory. It saves its window size and location per
 * project through DimensionService on every move, on every resize and once more when its lifetime
 * ends, and restores them before it is first shown. After it is shown, it closes itself when the
 * Gateway UI service reports a connection.
 */
package com.jetbrains.gateway.actions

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
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame
import com.intellij.util.getApplication
import com.intellij.util.ui.JBUI
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.impl.GatewayUIService
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeScreen
import com.jetbrains.gateway.welcomeScreen.GatewayWelcomeTabFactory
import com.jetbrains.rd.util.getLogger
import com.jetbrains.rd.util.trace
import com.jetbrains.rd.util.reactive.adviseOnce
import java.awt.event.ComponentAdapter
import java.awt.event.ComponentEvent
import javax.swing.Action
import javax.swing.JComponent

class OpenRemoteDevelopmentWelcomeScreenAction : DumbAwareAction(), ActionRemoteBehaviorSpecification.Disabled {

  companion object {
    private val logger = getLogger<OpenRemoteDevelopmentWelcomeScreenAction>()
  }

  override fun getActionUpdateThread(): ActionUpdateThread {
    // The update check only reads the event's project and the application mode, so it runs on a
    // background thread.
    return ActionUpdateThread.BGT
  }

  override fun update(event: AnActionEvent) {
    super.update(event)

    // The action is hidden when there is no open project or when the IDE runs as a remote
    // development host.
    event.presentation.isEnabledAndVisible = event.project != null && !AppMode.isRemoteDevHost()
    event.presentation.text = GatewayBundle.message("action.remoteDevelopment.openRemoteDevelopmentWelcomeScreen.title")
  }

  override fun actionPerformed(event: AnActionEvent) {
    val remoteDevelopmentWelcomeScreen = RemoteDevelopmentWelcomeScreen(event.project)
    remoteDevelopmentWelcomeScreen.show()
  }

  /**
   * The dialog is IDE-modal and has no button row. Its stored bounds are keyed by DIMENSION_KEY
   * together with the project, which may be null.
   */
  class RemoteDevelopmentWelcomeScreen(private val project: Project?) :
    DialogWrapper(project, false, IdeModalityType.IDE) {

    companion object {
      private val logger = getLogger<RemoteDevelopmentWelcomeScreen>()

      private const val DIMENSION_KEY = "REMOTE_DEVELOPMENT_CONNECTION"
    }

    /**
     * This lifetime is nested in the dialog's disposable and is also terminated explicitly in
     * dispose().
     */
    private val lifetime = disposable.defineNestedLifetime()

    private val gatewayFactory = GatewayWelcomeTabFactory()
    private val tabbedWelcomeScreen = GatewayWelcomeScreen(listOf(gatewayFactory), false, false)
    private val gatewayUiService = GatewayUIService.getServiceInstance()
    private val dimensionService: DimensionService = DimensionService.getInstance()

    init {
      // super.init() calls createCenterPanel(), which returns tabbedWelcomeScreen. That field is
      // already set because property initializers run before this init block.
      super.init()
      Disposer.register(disposable, tabbedWelcomeScreen)

      title = GatewayBundle.message("welcome.tab.title")

      lifetime.onTermination {
        // Termination happens inside dispose(), so the final save is posted to run later.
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

      // The preferred size is set before showing, so a stored size takes effect on the first
      // display.
      initDialogSize()
    }

    override fun beforeShowCallback() {
      // Close the dialog once a Gateway connection is established
      gatewayUiService.connected.adviseOnce(lifetime) {
        // A connection may be reported while the dialog is hidden; in that case it is left open.
        if (!isVisible) {
          logger.trace { "Gateway connection event was fired. Remote Development connection screen is not visible. Skip closing the screen." }
          return@adviseOnce
        }

        // Closing is posted with the modality state of this dialog's window, so it can run while
        // this IDE-modal dialog is open.
        getApplication().invokeLater({
                                       close(CANCEL_EXIT_CODE)
                                     }, ModalityState.stateForComponent(window))
      }

      super.beforeShowCallback()
    }

    override fun getStyle(): DialogStyle {
      return DialogStyle.COMPACT
    }

    override fun createCenterPanel(): JComponent {
      return tabbedWelcomeScreen
    }

    override fun createActions(): Array<Action> {
      // Do not create a default dialog 'Ok' button
      return arrayOf()
    }

    override fun createSouthPanel(): JComponent? {
      return null
    }

    override fun dispose() {
      // The lifetime is terminated first, which ends the connection subscription and queues the
      // last size and location save.
      lifetime.terminate()

      super.dispose()
    }

    private fun initDialogSize() {
      // This is null when nothing is stored yet; then the default of 800 by
      // FlatWelcomeFrame.DEFAULT_HEIGHT, scaled by JBUI, is used.
      val frameSize = dimensionService.getSize(DIMENSION_KEY, project)

      val defaultSize = JBUI.size(800, FlatWelcomeFrame.DEFAULT_HEIGHT)
      // The content's minimum size equals the default, so the content does not go below 800 by the
      // default height.
      tabbedWelcomeScreen.minimumSize = defaultSize

      val frameSizeToApply = frameSize ?: defaultSize
      window.preferredSize = frameSizeToApply

      val location = dimensionService.getLocation(DIMENSION_KEY, project)
      // When no location is stored, the dialog keeps its default placement.
      if (location != null) {
        setLocation(location)
      }
    }

    private fun saveDialogSizeAndLocation() {
      dimensionService.setSize(DIMENSION_KEY, window.size, project)
      dimensionService.setLocation(DIMENSION_KEY, window.location, project)
    }
  }
}
