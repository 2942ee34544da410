/*
 * Holds a serializable record of a remote IDE install, with its product info kept as raw JSON, and
 * turns it into either of two richer forms on demand.
 */
package com.jetbrains.gateway.ssh.util

import com.intellij.remoteDev.util.ProductInfo
import com.jetbrains.gateway.ssh.InstalledIdeUIEx
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import kotlinx.serialization.Serializable

@Serializable
data class IdeInfo(
  val idePath: String,
  val linkPath: String,
  val productInfo: String
) {

  fun toInstalledIde(): InstalledIdeUIEx? {
    val productInfo = ProductInfo.fromJson(productInfo)
    // An unrecognised product code makes this conversion return null; toInstalledIdeInfo applies
    // the same check.
    val product = IntelliJPlatformProduct.fromProductCode(productInfo.productCode) ?: return null

    return InstalledIdeUIEx(
      product = product,
      buildNumber = productInfo.buildNumber,
      path = this.idePath,
      displayVersion = productInfo.presentableVersion()
    )
  }

  fun toInstalledIdeInfo(): InstalledIdeInfo? {
    // The JSON is parsed again on every call, and nothing is cached between the two conversions.
    val productInfo = ProductInfo.fromJson(productInfo)
    val product = IntelliJPlatformProduct.fromProductCode(productInfo.productCode) ?: return null

    return InstalledIdeInfo(
      idePath = idePath,
      linkPath = linkPath,
      productInfo = productInfo,
      product = product
    )
  }
}
