/*
 * Builds the list of IDEs offered for a remote host and converts between product and build
 * identifiers, download archive paths and installed-IDE records. getIdeToShow merges installed and
 * downloadable IDEs, getIdeDownloadLink maps a product and build to an archive URL, and
 * getInstalledIDEFrom parses a host's reported version into an InstalledIde.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

fun getIdeToShow(installed: List<InstalledIdeUIEx>, available: List<AvailableIde>): List<IdeWithStatus> {
  val ides = mutableListOf<IdeWithStatus>()

  // Installed IDEs are added first, so they precede downloadable ones.
  installed.forEach {
    ides.add(IdeWithStatus(it.product, it.buildNumber, IdeStatus.ALREADY_INSTALLED, null, it.pathToIde, it.displayVersion, it.remoteDevType))
  }

  available.forEach { ide ->
    val ideInstalled = installed.firstOrNull { it.product == ide.product && it.buildNumber == ide.buildNumber } != null
    if (!ideInstalled) {
      ides.add(IdeWithStatus(ide.product, ide.buildNumber, IdeStatus.DOWNLOAD, ide.download, null, ide.presentableVersion, ide.remoteDevType))
    }
  }

  return ides
}

internal fun getIdeDownloadLink(product: IntelliJPlatformProduct, buildNumber: String): String {
  // Any other product makes error throw IllegalStateException.
  val productCodeForLink = when (product) {
    IntelliJPlatformProduct.IDEA -> "idea/ideaIU"
    IntelliJPlatformProduct.RUBYMINE -> "ruby/RubyMine"
    IntelliJPlatformProduct.PYCHARM -> "python/pycharm-professional"
    IntelliJPlatformProduct.PHPSTORM -> "webide/PhpStorm"
    IntelliJPlatformProduct.WEBSTORM -> "webstorm/WebStorm"
    IntelliJPlatformProduct.CLION -> "cpp/CLion"
    IntelliJPlatformProduct.GOIDE -> "go/goland"
    else -> error("No download link is known for ${product.ideName}")
  }

  // E.g. CLION with build "223.1" gives a path ending "cpp/CLion-223.1.tar.gz".
  return "https://cache-redirector.jetbrains.com/download.jetbrains.com/$productCodeForLink-$buildNumber.tar.gz"
}

internal fun getInstalledIDEFrom(hostStatus: UnattendedHostStatus): InstalledIde {
  val splitVersion = hostStatus.appVersion.split("-")
  // Requires exactly one hyphen, as in "IU-223.1"; a value with none or several is rejected.
  if (splitVersion.size != 2) {
    throw IllegalArgumentException("Remote host returned strange backend version: \"${hostStatus.appVersion}\"")
  }
  val (productCodeFromStatus, buildNumberFromStatus) = splitVersion
  if (!CodeWithMeClientDownloader.buildNumberRegex.matches(buildNumberFromStatus)) {
    throw IllegalArgumentException("Remote host returned strange backend version, unable to parse build number: \"${hostStatus.appVersion}\"")
  }

  val product = IntelliJPlatformProduct.fromProductCode(productCodeFromStatus) ?: throw IllegalArgumentException("Unknown product code: \"${productCodeFromStatus}\"")
  return InstalledIde(product, buildNumberFromStatus, hostStatus.idePath)
}
