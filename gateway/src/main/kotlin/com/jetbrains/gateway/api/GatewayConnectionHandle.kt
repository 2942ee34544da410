package com.jetbrains.gateway.api

import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

/** An open connection, shown in its own connection frame for as long as [lifetime] lives. */
abstract class GatewayConnectionHandle(val lifetime: Lifetime) {
  abstract val title: String

  /** Whether the connection frame starts hidden in the system tray. */
  open fun hideToTrayOnStart(): Boolean = false

  /** The content of the connection frame. */
  open fun createComponent(): JComponent = JPanel()

  open fun customComponentProvider(lifetime: Lifetime): CustomConnectionFrameComponentProvider =
    object : CustomConnectionFrameComponentProvider {
      override val closeConfirmationText: String
        get() = GatewayBundle.message("connectionFrame.disconnectDialog.text", title)

      override fun createComponent(context: CustomConnectionFrameContext): JComponent = this@GatewayConnectionHandle.createComponent()
    }
}

/** Builds the content of a connection frame. */
interface CustomConnectionFrameComponentProvider {
  /** The question asked when the connection frame is closed. */
  val closeConfirmationText: String

  fun createComponent(context: CustomConnectionFrameContext): JComponent
}

/** What the connection frame offers to its content. */
interface CustomConnectionFrameContext {
  val hideToTrayPossibility: HideToTrayPossibility

  fun openGateway()

  fun hideToTray()

  sealed class HideToTrayPossibility {
    class Possible(val hide: () -> Unit) : HideToTrayPossibility()
    object Impossible : HideToTrayPossibility()
  }
}

/** The name of the action that hides a connection frame to the system tray. */
fun hideToTrayActionName(): String = GatewayBundle.message("connectionFrame.confirmation.hide.to.tray")
