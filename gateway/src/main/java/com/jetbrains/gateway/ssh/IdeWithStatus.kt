/*
 * Holds one IDE offer with its install status and sorts offers by product, with IDEA first and the
 * rest by ideName. Among the same product, installed offers come before others, then higher build
 * strings come first.
 */
package com.jetbrains.gateway.ssh

data class IdeWithStatus(
  val product: IntelliJPlatformProduct,
  val buildNumber: String,
  val status: IdeStatus,
  val download: Download?,
  val pathOnHost: String?,
  val presentableVersion: String,
  val remoteDevType: String?
) : Comparable<IdeWithStatus> {
  override fun compareTo(other: IdeWithStatus): Int {
    when {
      this.product != other.product -> {
        return when {
          this.product == IntelliJPlatformProduct.IDEA -> -1
          other.product == IntelliJPlatformProduct.IDEA -> +1
          else -> this.product.ideName.compareTo(other.product.ideName)
        }
      }
      this.status != other.status -> {
        return when {
          status == IdeStatus.ALREADY_INSTALLED -> -1
          else -> +1
        }
      }
      // Builds compare as strings in reverse, so "9" sorts before "10" because '9' > '1'.
      this.buildNumber != other.buildNumber -> {
        return -1 * this.buildNumber.compareTo(other.buildNumber)
      }
    }
    return 0
  }
}
