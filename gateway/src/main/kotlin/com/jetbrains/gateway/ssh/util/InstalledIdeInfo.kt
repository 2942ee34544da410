package com.jetbrains.gateway.ssh.util

import com.intellij.remoteDev.util.ProductInfo
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct

/**
 * An IDE installed on a host, with its product-info.json and the link to it (if the IDE lives outside
 * the default folder).
 */
data class InstalledIdeInfo(
  val idePath: String,
  val linkPath: String,
  val productInfo: ProductInfo,
  val product: IntelliJPlatformProduct,
) {
  /**
   * The same value as idePath under another name.
   */
  val pathToIde: String
    get() = idePath
}
