/*
 * Fetches the release list for a product code over HTTP, keeps the first JSON object of the
 * response in memory for a day, and answers which builds can be downloaded for a given OS.
 * getAvailableIdes and getDownloadLinkForOs both go through the private fetch, so repeated calls
 * for the same code reuse the parsed object instead of making a new request. That fetch blocks on
 * network I/O and must not run on the dispatch thread. getNightlyDownloadLink never touches the
 * cache and only fills a fixed URL template per product code.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.util.application
import com.intellij.util.io.HttpRequests
import com.jetbrains.rd.util.lifetime.Lifetime

import java.io.IOException
import java.time.Duration

import kotlinx.coroutines.time.delay

import org.jetbrains.io.JsonReaderEx
import org.jetbrains.io.JsonUtil

object CachingProductsJsonWrapper {
  private val logger = Logger.getInstance(CachingProductsJsonWrapper::class.java)
  /**
   * Keyed by product code; each value is the first element of the response array, removed again
   * one day after it was stored.
   */
  private var cachedResponse = mutableMapOf<String, Map<String, Any?>>()

  private fun getReleasesResponseForProductCode(productCode: String): Map<String, Any?>? {
    // The request below blocks, so callers must already be on a background thread.
    application.assertIsNonDispatchThread()

    if (cachedResponse[productCode] != null) return cachedResponse[productCode]

    val targetUrl = "https://data.services.jetbrains.com/products?code=$productCode"
    logger.debug("Getting product list from $targetUrl")

    try {
      val response = HttpRequests
        .request(targetUrl)
        .readString()

      // The response is parsed as a JSON array of objects; only index 0 is kept, even when more
      // are returned.
      val jsonResponse = JsonUtil.nextList<Map<String, Any?>>(JsonReaderEx(response))
      if (jsonResponse.isEmpty()) {
        logger.warn("'$targetUrl' response is empty")
        return null
      }

      if (jsonResponse.size != 1) {
        logger.warn("$targetUrl returns more than 1 list. This is strange")
      }

      cachedResponse[productCode] = jsonResponse[0]

      // Drop the cached response after a day
      Lifetime.Eternal.launchNonUrgentBackground {
        // Runs on the eternal lifetime, so this removal is not cancelled by any component's
        // shutdown.
        delay(Duration.ofDays(1))
        cachedResponse.remove(productCode)
      }
    }
    catch (e: IOException) {
      // Nothing is cached on failure, so the next call for this code retries the request.
      this.logger.warn(e)
      return null
    }

    return cachedResponse[productCode]
  }

  fun getAvailableIdes(product: IntelliJPlatformProduct, osType: OSKind): List<AvailableIde> {
    // A null fetch result falls through to the empty list.
    getReleasesResponseForProductCode(product.productCode)?.let { json ->
      val result = mutableListOf<AvailableIde>()
      val releases = json["releases"] as List<Map<String, Any?>>
      for (release in releases) {
        // Releases lacking a string build, a 213 prefix, a downloads map, an OS entry or a link
        // are skipped; the break below keeps only the first match, so the result has at most one
        // entry.
        val build = release["build"] as? String ?: continue
        // Only 213.* builds are accepted
        if (!build.startsWith("213.")) continue

        val downloads = release["downloads"] as? Map<String, Any?> ?: continue

        val downloadsType = when (osType) {
          OSKind.Windows -> "windows"
          OSKind.MacOS -> "mac"
          OSKind.Linux -> "linux"
        }
        val download = downloads[downloadsType] as? Map<String, Any?> ?: continue
        @Suppress("UNCHECKED_CAST")
        val downloadLink = download["link"] as? String
        if (downloadLink != null) {
          result.add(
            AvailableIde(
              product, build, downloadLink
            )
          )
          break
        }
      }
      return result
    }
    return emptyList()
  }

  fun getDownloadLinkForOs(productCode: String, buildNumber: String, osType: OSKind): String? {
    val releasesResponse = getReleasesResponseForProductCode(productCode)
    if (releasesResponse != null) {
      val productObjectReleases = releasesResponse["releases"]
      if (productObjectReleases == null) {
        logger.error("productObjectReleases is null")
        return null
      }
      // Builds match by exact string equality, so "213.5744" does not match a release whose build
      // is "213.5744.223".
      val selectedBuild = (productObjectReleases as List<Map<String, Any?>>).firstOrNull { elem -> elem["build"]?.toString() == buildNumber }

      if (selectedBuild == null) {
        logger.warn("no such build: $buildNumber")
        return null
      }

      // Windows uses the "windowsZip" key here, unlike the "windows" key in getAvailableIdes.
      val osString = when (osType) {
        OSKind.MacOS -> "mac"
        OSKind.Windows -> "windowsZip"
        OSKind.Linux -> "linux"
      }

      @Suppress("UNCHECKED_CAST")
      val downloadLink =
        (selectedBuild["downloads"] as Map<String, Map<String, String>>)[osString]?.get("link")

      logger.debug("Download link extracted: $downloadLink")

      return downloadLink
    }
    return null
  }

  fun getNightlyDownloadLink(productCode: String, buildNumber: String, remoteOsType: OSKind): String? {
    // Both template placeholders receive the build number; an unknown code yields null. For
    // example, "IU" with build "223.1" gives a path ending in "223.1/ideaIU-223.1", and Linux then
    // appends ".tar.gz".
    val link = nightlyDownloadLinksPerCode[productCode]?.let { String.format(it, buildNumber, buildNumber) }
    return link?.plus(when (remoteOsType) {
                        OSKind.Windows -> ".win.zip"
                        OSKind.Linux -> ".tar.gz"
                        OSKind.MacOS -> ".portable.zip"
                      })
  }

  private val nightlyDownloadLinksPerCode = mapOf(
    "IIC" to "https://buildserver.example/guestAuth/repository/download/ijplatform_master_Idea_Installers/%s/ideaIC-%s",
    "IC" to "https://buildserver.example/guestAuth/repository/download/ijplatform_master_Idea_Installers/%s/ideaIC-%s",
    "IU" to "https://buildserver.example/guestAuth/repository/download/ijplatform_master_Idea_Installers/%s/ideaIU-%s",
  )


}
