/*
 * Lists the three SSH connection flows the provider branches on.
 */
package com.jetbrains.gateway.ssh.connection

enum class ConnectionType() {
  Deploy,
  RunInstalled,
  ConnectToRunning
}
