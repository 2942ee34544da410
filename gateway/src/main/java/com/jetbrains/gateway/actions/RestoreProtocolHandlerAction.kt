/*
 * Menu action that registers the jetbrains-gateway protocol handler again after the user confirms.
 * It calls the Windows or Linux installer that matches the running system.
 */
package com.jetbrains.gateway.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.SystemInfo
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.GatewayInitializer
import com.jetbrains.gateway.protocolHandlers.LinuxProtocolHandler
import com.jetbrains.gateway.protocolHandlers.WindowsProtocolHandler

class RestoreProtocolHandlerAction
  : AnAction({ GatewayBundle.message("restore.protocol.handler.action.name") }) {

  // Update runs on a background thread because it only reads availability and OS flags.
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  override fun update(e: AnActionEvent) {
    // only offered on Windows and Linux while Gateway is available
    val visableAndEnabled = GatewayInitializer.isAvailable() && (SystemInfo.isWindows || SystemInfo.isLinux)
    e.presentation.setEnabledAndVisible(visableAndEnabled)
  }

  override fun actionPerformed(e: AnActionEvent) {
    // Any answer other than the restore button, including Cancel or closing the dialog, returns
    // without installing anything.
    val result = Messages.showOkCancelDialog(
      GatewayBundle.message("restore.protocol.handler.action.confirm", "jetbrains-gateway"),
      GatewayBundle.message("restore.protocol.handler.action.name"),
      GatewayBundle.message("restore.protocol.handler.action.button"),
      Messages.getCancelButton(),
      Messages.getQuestionIcon()
    )
    if (result != Messages.OK) {
      return
    }
    // The two checks are independent, but at most one of them is true on a given system.
    if (SystemInfo.isWindows) {
      WindowsProtocolHandler.install()
    }

    if (SystemInfo.isLinux) {
      LinuxProtocolHandler.install()
    }
  }
}
