package com.jetbrains.gateway.api

/** Who asked for a connection: the user in this program, or a link from outside. */
enum class ConnectionRequestor {
  Local,
  External
}
