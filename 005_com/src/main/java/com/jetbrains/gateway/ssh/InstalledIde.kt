package com.jetbrains.gateway.ssh

/**
 * An IDE found on the remote host and where it lives.
 */
data class InstalledIde(
  val product: IntelliJPlatformProduct,
  val buildNumber: String,
  val pathToIde: String
)
