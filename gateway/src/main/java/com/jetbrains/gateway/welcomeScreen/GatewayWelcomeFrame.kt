/*
 * Makes closing the welcome window end the whole application. It asks first while any project or
 * connection frame is open, and quits at once otherwise. The init block calls loadTabs whenever
 * the set of connectors changes, so the tab list follows connectors as they come and go.
 */
package com.jetbrains.gateway.welcomeScreen

import com.intellij.ide.impl.ProjectUtil
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.wm.impl.welcomeScreen.FlatWelcomeFrame
import com.intellij.openapi.wm.impl.welcomeScreen.TabbedWelcomeScreen
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.GatewayConnector
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.connectionFrame.ConnectionFrameManagerImpl
import java.awt.event.WindowAdapter
import java.awt.event.WindowEvent
import javax.swing.WindowConstants

internal class GatewayWelcomeFrame : FlatWelcomeFrame(GatewayWelcomeScreen()) {

  init {
    // The screen built by GatewayWelcomeScreen must be a TabbedWelcomeScreen, or this cast throws
    // while the frame is constructed.
    val tabbedScreen: TabbedWelcomeScreen = screen as TabbedWelcomeScreen
    GatewayConnector.onConnectorsChange { _, _ ->
      tabbedScreen.loadTabs()
    }
  }

  override fun setupCloseAction() {
    // Swing does not hide the window on close; only close() decides, so answering no leaves the
    // window open.
    defaultCloseOperation = WindowConstants.DO_NOTHING_ON_CLOSE
    addWindowListener(object : WindowAdapter() {
      override fun windowClosing(e: WindowEvent) {
        close()
      }
    })
  }

  fun close() {
    val askDialog = MessageDialogBuilder.yesNo(
      GatewayBundle.message("gateway.welcome.frame.exit.title"),
      GatewayBundle.message("gateway.welcome.frame.exit.message"),
      Messages.getQuestionIcon()
    ).yesText(GatewayBundle.message("gateway.welcome.frame.exit.yes"))
      .noText(GatewayBundle.message("gateway.welcome.frame.exit.no"))
    val noOpenSessionsCondition = ProjectUtil.getOpenProjects().isEmpty()
                                  && (GatewayConnectionFrameManager.getInstance() as ConnectionFrameManagerImpl).get().isEmpty()
    // The question is asked only when a project or connection frame is still open, because ||
    // skips its second operand when the first is true.
    if (noOpenSessionsCondition || askDialog.guessWindowAndAsk()) {
      ApplicationManager.getApplication().exit()
    }
  }

}
