/*
 * Action that removes a host from the recent-connections list after the user confirms. If the host
 * is Reachable, it first runs a check under modal progress, tied to the host lifetime. That check
 * writes into a shared AtomicReference, and a completion closure receives both the reference and
 * this action. Any other host state goes straight to a yes/no confirmation.
 */
package com.jetbrains.gateway.ssh.panels.recentConnections

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.rd.util.launchUnderModalProgress
import com.intellij.openapi.ui.MessageDialogBuilder
import com.intellij.openapi.ui.Messages
import com.intellij.util.application
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.statistics.GatewayUsagesCollector

import java.util.concurrent.atomic.AtomicReference

class HostPanelCreateRemoveHostClosure<TConfig : Any> internal constructor(private val host: HostPanel<TConfig, *>) : DumbAwareAction() {
  init {
    templatePresentation.text = GatewayBundle.message("ssh.remove.host.action")
  }

  override fun actionPerformed(e: AnActionEvent) {
    GatewayUsagesCollector.onRemoveHostClick()
    // Throws unless called on the dispatch thread, where the dialogs and modal progress below must
    // start.
    application.assertIsDispatchThread()
    if (host.hostState.get() == HostState.Reachable) {
      // The completion closure reads false if the check never stores a value.
      val hasRunningProjects = AtomicReference<Boolean?>(false)

      launchUnderModalProgress(host.hostLifetime, GatewayBundle.message("ssh.remove.host.checking.host"),
                               project = null,
                               action = HostPanelCreateRemoveHostActionPerformedClosure1x1(host, hasRunningProjects))
        .invokeOnCompletion(HostPanelCreateRemoveHostActionPerformedClosure1x2(hasRunningProjects, this))
    }
    else {
      withoutRunningProjects()
    }
  }

  internal fun withRunningProjects() {
    val dialogPopup = MessageDialogBuilder.yesNoCancel(GatewayBundle.message("ssh.remove.host"), GatewayBundle.message("ssh.remove.host.message"))
      .yesText(GatewayBundle.message("ssh.remove.host.yes"))
      .noText(GatewayBundle.message("ssh.remove.host.no"))
      .cancelText(GatewayBundle.message("ssh.remove.host.cancel"))
    // Returns Messages.YES, NO or CANCEL. Only CANCEL leaves the host in the list.
    val decision = dialogPopup.guessWindowAndAsk()
    if (decision == Messages.CANCEL) {
      return
    }
    // Yes removes the host and keeps its IDEs running. No removes the host and also stops the
    // IDEs.
    val stopIDEs = decision == Messages.NO
    launchUnderModalProgress(host.hostLifetime, GatewayBundle.message("ssh.remove.host.stop"),
                             project = null,
                             action = HostPanelCreateRemoveHostWithRunningProjectsClosure1x1(host, stopIDEs))
    // Reached for both Yes and No, right after the stop task is launched.
    host.adapter.recentConnectionsManager.remove(host.config)
  }

  internal fun withoutRunningProjects() {
    val shouldRemove = MessageDialogBuilder.yesNo(GatewayBundle.message("ssh.remove.host"),
                                                  GatewayBundle.message("ssh.remove.host.message")).guessWindowAndAsk()
    // Only an explicit Yes removes the host. Closing the dialog any other way keeps it.
    if (shouldRemove) {
      host.adapter.recentConnectionsManager.remove(host.config)
    }
  }
}
