package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger

object RemoteCredentialsEx {
  val logger: Logger = logger<RemoteCredentialsEx>()
  // Captures everything after the marker, including line breaks
  internal val execOutputRegex = "REMOTE_EXEC_OUTPUT_MARKER_(.*)".toRegex(RegexOption.DOT_MATCHES_ALL)
  const val execOutputMarker = "REMOTE_EXEC_OUTPUT_MARKER_"
}
