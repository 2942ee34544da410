/*
 * Supplies this product's links for patch downloads, issue reports, the product page, web help and
 * the download page; each getter builds a new Url on every read.
 */
package com.jetbrains.gateway.customization

import com.intellij.platform.ide.impl.customization.BaseJetBrainsExternalProductResourceUrls
import com.intellij.util.Url
import com.intellij.util.Urls

class GatewayExternalResourceUrls : BaseJetBrainsExternalProductResourceUrls() {
  override val basePatchDownloadUrl: Url
    get() = Urls.newFromEncoded("https://download.jetbrains.com/idea/gateway/")
  override val youtrackProjectId: String
    get() = "GTW"
  /**
   * Null here and for whatIsNewPageUrl leaves those values unset for this product.
   */
  override val shortProductNameUsedInForms: String?
    get() = null
  override val productPageUrl: Url
    get() = Urls.newFromEncoded("https://www.jetbrains.com/remote-development/gateway/")
  override val baseWebHelpUrl: Url
    get() = Urls.newFromEncoded("https://www.jetbrains.com/help/idea/")
  override val downloadPageUrl: Url
    get() = Urls.newFromEncoded("https://www.jetbrains.com/remote-development/gateway/")
  override val whatIsNewPageUrl: Url?
    get() = null
}
