package com.jetbrains.gateway.ssh

/**
 * An IDE found installed on a host, as the IDE choice shows it: its version for display and, once
 * looked up in the product list, its remote-development type.
 */
data class InstalledIdeUIEx(
  val product: IntelliJPlatformProduct,
  val buildNumber: String,
  val path: String,
  val displayVersion: String,
) {
  val pathToIde: String
    get() = path

  /**
   * Declared outside the constructor, so equals, hashCode and copy ignore it.
   */
  var remoteDevType: String? = null
}
