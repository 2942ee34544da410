package com.jetbrains.gateway.ssh

/**
 * The IDE a deploy asks for: its product and build. An installed IDE (InstalledIde) is one too.
 */
open class IdeInfo(open val product: IntelliJPlatformProduct, open val buildNumber: String) {
  override fun equals(other: Any?): Boolean =
    other is IdeInfo && other.javaClass == javaClass && other.product == product && other.buildNumber == buildNumber

  override fun hashCode(): Int = product.hashCode() * 31 + buildNumber.hashCode()

  override fun toString(): String = "IdeInfo(product=$product, buildNumber=$buildNumber)"
}
