/*
 * Adds the installed path to IdeInfo's product and build.
 */
package com.jetbrains.gateway.ssh

data class InstalledIde(
  override val product: IntelliJPlatformProduct,
  override val buildNumber: String,
  val pathToIde: String
) : IdeInfo(product, buildNumber)
