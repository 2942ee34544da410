package com.jetbrains.gateway.ssh.panels.recentConnections

import com.jetbrains.gateway.remote.ConnectionState

/**
 * State of a recent host as its panel shows it; the host's background checks keep it current.
 */
enum class HostState {
  Reachable,
  Unreachable,
  AuthRequired;

  companion object {
    /**
     * A when without else: any ConnectionState value added later fails to compile here until it is
     * mapped.
     */
    fun from(state: ConnectionState): HostState = when (state) {
      ConnectionState.Reachable -> Reachable
      ConnectionState.Unreachable -> Unreachable
      ConnectionState.AuthRequired -> AuthRequired
    }
  }
}
