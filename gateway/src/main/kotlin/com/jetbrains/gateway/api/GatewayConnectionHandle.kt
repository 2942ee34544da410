package com.jetbrains.gateway.api

import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import javax.swing.JComponent
import javax.swing.JPanel

/** An open connection, shown in its own connection frame for as long as [lifetime] lives. */
abstract class GatewayConnectionHandle(val lifetime: Lifetime) {
  /**
   * The default frame content puts it into the close confirmation text.
   */
  abstract val title: String

  /** Whether the connection frame starts hidden in the system tray. */
  open fun hideToTrayOnStart(): Boolean = false

  /** The content of the connection frame. */
  open fun createComponent(): JComponent = JPanel()

  /**
   * The default provider ignores [lifetime] and the context and shows createComponent's content.
   */
  open fun customComponentProvider(lifetime: Lifetime): CustomConnectionFrameComponentProvider =
    object : CustomConnectionFrameComponentProvider {
      override val closeConfirmationText: String
        get() = GatewayBundle.message("connectionFrame.disconnectDialog.text", title)

      override fun createComponent(context: CustomConnectionFrameContext): JComponent = this@GatewayConnectionHandle.createComponent()
    }

  /**
   * Set only by the thin-client constructor; null otherwise.
   */
  private var ownClientHandle: com.jetbrains.gateway.thinClientLink.ThinClientHandle? = null

  /** A connection that shows a thin client: it lives as long as the client does. */
  constructor(clientHandle: com.jetbrains.gateway.thinClientLink.ThinClientHandle) : this(clientHandle.lifetime) {
    // The handle's lifetime is the client's, so the handle ends when the client does.
    ownClientHandle = clientHandle
  }

  /** The thin client of this connection, when it has one; the connection frame manager opens one frame per client. */
  open val clientHandle: com.jetbrains.gateway.thinClientLink.ThinClientHandle?
    get() = ownClientHandle

  /** Ends the connection (the connection frame's "Disconnect"): closes its thin client. */
  open fun terminate() {
    // Does nothing when there is no thin client.
    clientHandle?.close()
  }

  /** A frame of the connection's own instead of the default connection frame; null for the default one. */
  open fun customConnectionFrame(): com.intellij.openapi.Disposable? = null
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

  /**
   * Possible carries the action that hides the frame; Impossible when the frame cannot go to the
   * tray.
   */
  sealed class HideToTrayPossibility {
    class Possible(val hide: () -> Unit) : HideToTrayPossibility()
    object Impossible : HideToTrayPossibility()
  }
}

/** The name of the action that hides a connection frame to the system tray. */
fun hideToTrayActionName(): String = GatewayBundle.message("connectionFrame.confirmation.hide.to.tray")
