/*
 * Wraps a thin client as a Gateway connection handle, titled after the process name, hidden to
 * tray on start and showing an empty panel.
 */
package com.jetbrains.gateway.ssh.connection

import com.jetbrains.gateway.api.GatewayConnectionHandle
import com.jetbrains.gateway.thinClientLink.ThinClientHandle
import com.jetbrains.rd.util.lifetime.Lifetime

import javax.swing.JComponent
import javax.swing.JPanel

class SshConnectionHandle(clientLifetime: Lifetime, private val processName: String,
                          override val clientHandle: ThinClientHandle? = null) :
  GatewayConnectionHandle(clientLifetime) {
  /**
   * Takes the lifetime from the client handle, so the connection's lifetime follows the client's.
   */
  constructor(clientHandle: ThinClientHandle, processName: String) : this(clientHandle.lifetime, processName, clientHandle)

  override val title get() = "Gateway to $processName"
  override fun hideToTrayOnStart() = true

  override fun createComponent(): JComponent = JPanel()
}
