package com.jetbrains.gateway.remote

/**
 * Result of a background connection check of a recent host (LocalRecentConnectionsAdapter.checkConnectionBackground).
 */
enum class ConnectionState {
  Reachable,
  Unreachable,
  AuthRequired,
}
