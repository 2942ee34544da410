/*
 * Builds the dialog for one Gateway connection, showing content from the handle's custom component
 * provider and optionally an icon in the system tray. Closing the window asks whether to
 * disconnect, hide to tray or cancel. Disconnecting terminates the handle, and when the handle's
 * lifetime ends the dialog removes its tray icon, then either disposes itself or exits the
 * application. Hiding adds the tray icon, and restoring from the tray removes it, all on the event
 * dispatch thread.
 */
package com.jetbrains.gateway.connectionFrame

import com.intellij.core.CoreBundle
import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.Disposable
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.ComponentUtil
import com.intellij.ui.ToolbarService
import com.intellij.util.application
import com.intellij.util.ui.EDT
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.CustomConnectionFrameComponentProvider
import com.jetbrains.gateway.api.CustomConnectionFrameContext
import com.jetbrains.gateway.api.hideToTrayActionName
import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager

import java.awt.SystemTray
import java.awt.TrayIcon
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent

import javax.swing.JDialog

internal class ConnectionFrame(
  private val handle: GatewayConnectionHandle
) : JDialog(window), Disposable {

  private val handleTitle = handle.title
  /**
   * May be null, in which case hiding to tray is reported as impossible and both tray helpers do
   * nothing; restoreFromTray and disconnect are passed to the helper as callbacks.
   */
  private val trayIcon = TrayIconHelper.create(handleTitle, ::restoreFromTray, ::disconnect)

  init {
    defaultCloseOperation = DO_NOTHING_ON_CLOSE
    title = handleTitle
    val customComponentProvider: CustomConnectionFrameComponentProvider = handle.customComponentProvider(handle.lifetime)
    val component = customComponentProvider.createComponent(createComponentContext(trayIcon))
    contentPane = component

    addWindowListener(object : WindowAdapter() {
      override fun windowClosing(e: WindowEvent) {
        val closeConfirmationText = customComponentProvider.closeConfirmationText
        // Option index 1, hide to tray, is the default; result 0 disconnects, 1 hides, and cancel
        // or dismissing the dialog does nothing.
        val res = Messages.showDialog(closeConfirmationText, GatewayBundle.message("connectionFrame.disconnectDialog.title"),
                                      arrayOf(GatewayBundle.message("connectionFrame.confirmation.disconnect"),
                                              hideToTrayActionName(),
                                              CoreBundle.message("button.cancel")),
                                      1, Messages.getWarningIcon())
        when (res) {
          0 -> disconnect()
          1 -> hideToTray()
          else -> Unit
        }
      }
    })

    handle.lifetime.onTermination {
      // Posted to the EDT because removeTrayIcon asserts it runs there.
      application.invokeLater {
        removeTrayIcon()
        // Exits only when no project, no welcome frame and no other connection frame remain; with
        // one project still open, the dialog is just disposed.
        if (ProjectUtil.getOpenProjects().isEmpty() && WelcomeFrame.getInstance() == null &&
            (GatewayConnectionFrameManager.getInstance() as ConnectionFrameManagerImpl).get().none { it != this }) {
          ApplicationManager.getApplication().exit()
        }
        else {
          Disposer.dispose(this)
        }
      }
    }

    ComponentUtil.decorateWindowHeader(rootPane)
    ToolbarService.getInstance().setTransparentTitleBar(this, rootPane) { runnable -> Disposer.register(this) { runnable.run() } }

    MnemonicHelper.init(this)

    // Parented to the application, so the dialog is also disposed at shutdown if its lifetime
    // never ends.
    Disposer.register(ApplicationManager.getApplication(), this)

    // Sized and centred on screen before showDialogIfNeeded decides whether to show it.
    pack()
    setLocationRelativeTo(null)

    showDialogIfNeeded()
  }

  private fun createComponentContext(trayIcon: TrayIcon?): CustomConnectionFrameContext {
    return object : CustomConnectionFrameContext {
      override fun openGateway() {
        WelcomeFrame.showIfNoProjectOpened()
      }

      /**
       * Possible only when an icon exists; adding it to the tray later can still fail.
       */
      override val hideToTrayPossibility: CustomConnectionFrameContext.HideToTrayPossibility = trayIcon?.let {
        CustomConnectionFrameContext.HideToTrayPossibility.Possible { hideToTray() }
      } ?: CustomConnectionFrameContext.HideToTrayPossibility.Impossible

      override fun hideToTray() {
        this@ConnectionFrame.hideToTray()
      }
    }
  }

  private fun showDialogIfNeeded() {
    // Starts hidden only if the handle asks for it and the icon was actually added; otherwise the
    // window is shown, so it is never invisible without its tray icon.
    if (handle.hideToTrayOnStart() && setupTrayIcon()) {
      logger.info("Hide window '${title}' into tray on startup")
      isVisible = false
    }
    else {
      logger.info("Window '${title}': show on startup")
      isVisible = true
      requestFocus()
    }
  }

  private fun hideToTray() {
    if (!isVisible) {
      logger.error("Window '${title}' is already hidden")
      return
    }

    // If the icon cannot be added, the window stays visible.
    if (setupTrayIcon()) {
      logger.info("Hide window '${title}' into tray")
      isVisible = false
    }
  }

  private fun restoreFromTray() {
    if (isVisible) {
      logger.error("Window '${title}' is already shown")
      return
    }

    logger.info("Restore window '${title}' from tray")

    removeTrayIcon()

    isVisible = true
  }

  private fun disconnect() {
    logger.info("Disconnect '${title}'")
    return handle.terminate()
  }

  private fun setupTrayIcon(): Boolean {
    EDT.assertIsEdt()
    if (trayIcon == null) return false

    // Any failure, such as an unsupported system tray, is logged as a warning and reported as
    // false.
    try {
      SystemTray.getSystemTray().add(trayIcon)
      return true
    }
    catch (ex: Throwable) {
      logger.warn(ex)
      return false
    }
  }

  private fun removeTrayIcon() {
    EDT.assertIsEdt()
    if (trayIcon == null) return
    SystemTray.getSystemTray().remove(trayIcon)
  }

  companion object {
    private val logger = Logger.getInstance(ConnectionFrame::class.java)
  }
}
