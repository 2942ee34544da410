/*
 * Fetches a products JSON feed for a product code from a file or HTTP(S) URL, parses it into
 * release data, and answers which IDE builds can be downloaded for a target OS. The public lookups
 * call getReleasesResponseForProductCode. That method checks an in-memory map keyed by product
 * code, or else reads the feed and passes the text to parseResponse. parseResponse keeps the first
 * decoded product, resolves relative download links against the feed's location and drops builds
 * with no downloads. HTTP(S) results stay in the map for a day until a background task evicts
 * them. Fetching must run off the dispatch thread.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchNonUrgentBackground
import com.intellij.openapi.util.BuildNumber
import com.intellij.util.application
import com.intellij.util.io.HttpRequests
import com.intellij.util.io.readText
import com.jetbrains.rd.util.lifetime.Lifetime
import java.io.IOException
import java.net.URI
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.time.delay
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule

/**
 * Registers the three data classes' serializers as contextual so that jsonFormat can resolve them
 * when decoding the feed.
 */
private val jsonSerializerModule = SerializersModule {
  contextual(ProductData::class, ProductData.serializer())
  contextual(ProductBuild::class, ProductBuild.serializer())
  contextual(Download::class, Download.serializer())
}

val jsonFormat =
  Json {
    prettyPrint = false
    encodeDefaults = false
    // Keys in the feed that the data classes don't declare are skipped rather than failing the
    // whole decode.
    ignoreUnknownKeys = true
    serializersModule = jsonSerializerModule
  }

/**
 * isCurrentApplicationEap sets whether major-version filtering applies by default, and the build
 * number's first component is the major version that builds must match.
 */
class CachingProductsJsonWrapper(
  private val configuration: CachingProductsJsonWrapperConfiguration,
  private val isCurrentApplicationEap: Boolean,
  private val currentApplicationBuildNumber: BuildNumber
) {
  /**
   * Takes the EAP flag from the running application instead of from the caller.
   */
  constructor(configuration: CachingProductsJsonWrapperConfiguration, currentApplicationBuildNumber: BuildNumber) :
    this(configuration, ApplicationInfo.getInstance().isEAP, currentApplicationBuildNumber)

  companion object {
    // Created once, on first access, through a lazy delegate.
    private val ourInstance: CachingProductsJsonWrapper by lazy(CachingProductsJsonWrapperCompanionOurInstanceClosure2)

    fun getInstance(): CachingProductsJsonWrapper = ourInstance

    internal val logger = Logger.getInstance(CachingProductsJsonWrapper::class.java)
  }

  /**
   * Keyed by product code; only responses fetched over http or https are stored here.
   */
  private var cachedResponse: MutableMap<String, ProductData> = mutableMapOf()

  /**
   * Returns null when decoding fails or the list is empty; when several entries arrive, only the
   * first is used.
   */
  private fun parseResponse(content: String, productsJsonSource: URI): ProductData? {
    val productDataList = try {
      jsonFormat.decodeFromString<List<ProductData>>(content)
    } catch (e: Exception) {
      logger.warn("Failed to decode product data from '$productsJsonSource'", e)
      logger.info("content: $content")
      return null
    }
    if (productDataList.isEmpty()) {
      logger.warn("'$productsJsonSource' response is empty")
      logger.info("content: $content")
      return null
    }
    if (productDataList.size != 1) {
      logger.warn("$productsJsonSource returns more than 1 list. This is strange")
      logger.info("content: $content")
    }
    val productData = productDataList.first()
    val productCode = productData.code
    // Drops query and fragment so relative links resolve against the feed's path: for a source
    // path /dir/products.json, a link ide.tar.gz becomes /dir/ide.tar.gz on the same scheme and
    // host.
    val baseLocation = URI(
      productsJsonSource.scheme,
      productsJsonSource.authority,
      productsJsonSource.path,
      null,
      null)
    val newReleases = productData.releases.mapNotNull { build ->
      val newDownloads = build.downloads.mapNotNull { (platform, download) ->
        val areDownloadLinksInsecure = download.link.startsWith("http://")
        val usesHttpsDownloadLinks = download.link.startsWith("https://")
        if (areDownloadLinksInsecure) {
          logger.info("Link ${download.link} is insecure. Be mindful.")
        }
        // relative links are resolved against the location of the products json
        val newDownload =
          if (areDownloadLinksInsecure || usesHttpsDownloadLinks)
            // Absolute http and https links are passed through unchanged.
            download
          else with(download) {
            // The checksum link, when present, is resolved against the same base as the download
            // link.
            copy(link = baseLocation.resolve(link).toString(),
                 checksumLink = checksumLink?.let { baseLocation.resolve(it).toString() })
          }
        platform to newDownload
      }.toMap()
      // Builds whose downloads map ends up empty are left out of the returned releases.
      if (newDownloads.isEmpty()) {
        if (logger.isDebugEnabled) {
          logger.debug("Product/build $productCode/${build.build} has no downloads, excluding from list")
        }
        return@mapNotNull null
      }
      build.copy(downloads = newDownloads)
    }
    return productData.copy(releases = newReleases)
  }

  private fun getReleasesResponseForProductCode(productCode: String): ProductData? {
    // The fetch below does blocking file or network I/O, so callers must not be on the dispatch
    // thread.
    application.assertIsNonDispatchThread()
    // A cached entry returns without any I/O.
    if (cachedResponse[productCode] != null) {
      return cachedResponse[productCode]
    }
    val targetUrlString = configuration.getProductsJsonUrl(productCode)
    logger.debug("Getting product list from " + targetUrlString)
    try {
      val targetUrl = URI(targetUrlString)
      when (targetUrl.scheme) {
        "file" -> {
          // Feeds from a file URL are read and parsed on every call and are never put in the
          // cache.
          val path = Paths.get(targetUrl)
          val contents = path.readText()
          return parseResponse(contents, targetUrl)
        }
        "http", "https" -> {
          try {
            val response = HttpRequests.request(targetUrl.toString()).readString()
            // A response that can't be parsed returns null without touching the cache, so the next
            // call fetches again.
            val data = parseResponse(response, targetUrl) ?: return null

            cachedResponse[productCode] = data
            // the cached response expires after a day
            Lifetime.Eternal.launchNonUrgentBackground {
              delay(Duration.ofDays(1))
              cachedResponse.remove(productCode)
            }
            return cachedResponse[productCode]
          }
          catch (e: IOException) {
            logger.warn("Failed to read products from '$targetUrl'", e)
            return null
          }
        }
        else -> {
          logger.warn("Failed to get products from $targetUrl")
          // error throws IllegalStateException, which the outer catch logs before returning null.
          error("$targetUrl url is not applicable. Only 'file', 'http' and 'https' links are supported")
        }
      }
    }
    catch (t: Throwable) {
      // Any other failure, such as a malformed URI or an unreadable file, is logged as an error
      // and yields null.
      logger.error(t)
      return null
    }
  }

  fun getDownloadForIde(product: IntelliJPlatformProduct,
                        deployTargetOs: DeployTargetOS,
                        buildNumber: String?
  ): AvailableIde? {

    // Only x86_64 targets can get a download; every other architecture returns null.
    if (deployTargetOs.osArch != DeployTargetOS.OSArch.X86_64) {
      return null
    }
    val response = getReleasesResponseForProductCode(product.productCode)
                   ?: return null

    // Releases are scanned in feed order. With a null buildNumber, the first release that has a
    // download for the OS wins; otherwise only a release whose build equals buildNumber matches.
    for (release in response.releases) {
      val currentBuild = release.build ?: continue
      val downloads = release.downloads
      // Maps the OS kind to its key in the downloads map; any other kind ends the lookup with
      // null.
      val downloadsType = when (deployTargetOs.osKind) {
        DeployTargetOS.OSKind.Linux -> "linux"
        DeployTargetOS.OSKind.MacOs -> "mac"
        DeployTargetOS.OSKind.Windows -> "windows"
        else -> return null
      }

      val download = downloads[downloadsType]
      if (download != null) {
        if (buildNumber == null || buildNumber == currentBuild) return AvailableIde(
          product,
          currentBuild,
          download,
          /* user readable name */
          trimSuffix(release.version) + getReleaseType(release.type, release.printableReleaseType),
          release.remoteDevType
        )

      }
    }
    return null
  }

  fun getRemoteDevType(product: IntelliJPlatformProduct, buildNumber: String): String? {
    val response = getReleasesResponseForProductCode(product.productCode) ?: return null
    // Returns the remote dev type of the first release whose build equals buildNumber, or null if
    // no such release exists or the feed is unavailable.
    return response.releases.find { it.build == buildNumber }?.remoteDevType
  }

  fun getAvailableIdes(
    product: IntelliJPlatformProduct,
    deployTargetOs: DeployTargetOS
  ): List<AvailableIde> {
    if (deployTargetOs.osArch != DeployTargetOS.OSArch.X86_64) {
      logger.warn("Target OS is not a 64bit os, which is unsupported. Returning empty list of downloads")
      return listOf()
    }

    val response = getReleasesResponseForProductCode(product.productCode)
    if (response == null) return listOf()

    val eapFilterOverride = configuration.shouldFilterOutBuildByMajorVersionOverride()
    // A non-null configuration override wins; otherwise builds are filtered by major version only
    // when the running application is not EAP.
    val filterByMajorVersion = eapFilterOverride ?: !isCurrentApplicationEap
    if (filterByMajorVersion) {
      logger.info("Filtering by current major version is enabled. eapFilterOverride=$eapFilterOverride, " +
                  "isCurrentApplicationEap=$isCurrentApplicationEap")
    }
    val showOnlyLatestVersion = configuration.shouldShowOnlyLatestVersion()

    val releasePattern = configuration.releasePatternRegex
    // When a pattern is set, it alone decides which releases are listed, and the major-version and
    // latest-only rules below are skipped.
    if (releasePattern != null) {
      logger.warn("Release pattern is not null. Ignoring all other download settings")
    }

    val availableIdes = mutableListOf<AvailableIde>()

    for (release in response.releases) {
      val currentBuild = release.build ?: continue
      val downloads = release.downloads
      val downloadsType = when (deployTargetOs.osKind) {
        DeployTargetOS.OSKind.Linux -> "linux"
        DeployTargetOS.OSKind.MacOs -> "mac"
        DeployTargetOS.OSKind.Windows -> "windows"
        else -> return listOf()
      }

      val download = downloads[downloadsType]
      // A release without a download for this OS is logged and skipped instead of ending the scan.
      if (download == null) {
        logger.error("download for ($product $currentBuild ${deployTargetOs.osKind}) is null")
        continue
      }

      val releaseSuffix = getReleaseType(release.type, release.printableReleaseType)

      if (releasePattern != null) {
        if (releasePattern.matches(currentBuild)) {
          availableIdes.add(AvailableIde(
            product,
            currentBuild,
            download,
            /* user readable name */
            trimSuffix(release.version) + releaseSuffix,
            release.remoteDevType))
        } else {
          logger.debug("Release ($product $currentBuild) was filtered out by release pattern")
        }
        continue
      }

      if (filterByMajorVersion) {
        // For a current build number of 233.11799.241 the major version is 233, so only builds
        // starting with "233." pass; the dot keeps a build such as "2331.5" out.
        val majorVersion = currentApplicationBuildNumber.components.first()
        if (!currentBuild.startsWith("$majorVersion.")) {
          logger.debug("Release ($product $currentBuild) was filtered out by major version filter ($majorVersion)")
          continue
        }
      }

      availableIdes.add(
        AvailableIde(
          product,
          currentBuild,
          download,
          /* user readable name */
          trimSuffix(release.version) + releaseSuffix,
          release.remoteDevType
        )
      )

      // Stops after the first release, in feed order, that passes the filters.
      if (showOnlyLatestVersion) {
        logger.debug("Showing only latest version ($product $currentBuild)")
        break
      }
    }

    logger.info("Resulting available IDEs for ${product.productCode} (${availableIdes.size}): $availableIdes")
    return availableIdes
  }

  /**
   * A printable release type takes precedence and is prefixed with a space. Otherwise "rc" gives "
   * RC", "eap" gives " EAP", and any other type adds nothing.
   */
  private fun getReleaseType(type: String, printableReleaseType: String?): String {
    logger.info("Get release type for type: '$type' and printableReleaseType '$printableReleaseType'")
    return if (printableReleaseType != null) {
      " $printableReleaseType"
    } else {
      when (type) {
        "rc" -> " RC"
        "eap" -> " EAP"
        else -> ""
      }
    }
  }

  /**
   * Keeps the text before the first hyphen, so "1.2-rc" becomes "1.2"; versions without a hyphen
   * are returned as they are.
   */
  private fun trimSuffix(version: String) = if (version.contains('-')) version.split('-')[0] else version
}
