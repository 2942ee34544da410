// Stand-in for the IDE platform's product links (extension com.intellij.externalProductResourceUrls): where the
// product's downloads, help, issue tracker and pages are.
package com.intellij.platform.ide.impl.customization

import com.intellij.util.Url

abstract class BaseJetBrainsExternalProductResourceUrls {
  abstract val basePatchDownloadUrl: Url
  abstract val youtrackProjectId: String
  abstract val shortProductNameUsedInForms: String?
  abstract val productPageUrl: Url
  abstract val baseWebHelpUrl: Url
  abstract val downloadPageUrl: Url
  abstract val whatIsNewPageUrl: Url?
}
