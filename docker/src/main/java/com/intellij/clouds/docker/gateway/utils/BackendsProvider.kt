/*
 * Lists the IDE backends a remote host can use by merging downloadable builds from a product feed
 * with IDEs already installed on the host. When local installer URIs have been registered, they
 * are returned instead as downloadable IDEA builds of the running version. Otherwise the host OS
 * is probed on the IO dispatcher, and each product shown in Gateway is fetched from one of two
 * lazily built caching feeds. Installed IDEs are kept only when their path ends with an available
 * archive name, and the merged result is sorted.
 */
package com.intellij.clouds.docker.gateway.utils

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.util.BuildNumber
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapper
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapperConfiguration
import com.jetbrains.gateway.ssh.DefaultCachingProductsJsonWrapperConfiguration
import com.jetbrains.gateway.ssh.Download
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.IdeStatus
import com.jetbrains.gateway.ssh.IdeWithStatus
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.LinkRemoteHostDownloader
import com.jetbrains.gateway.ssh.getIdeToShow
import java.net.URI
import java.nio.file.Paths
import kotlin.io.path.name
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.annotations.TestOnly

/**
 * Provides the backends (IDEs) available for a remote host, both installed and downloadable.
 */
@Service
@ApiStatus.Internal
class BackendsProvider private constructor() {
  private val defaultProvider: CachingProductsJsonWrapper by lazy {
    CachingProductsJsonWrapper.getInstance()
  }
  /**
   * Uses the default configuration with a single override that forces latest-only results, and is
   * bound to the running application's build.
   */
  private val onlyLatestProvider: CachingProductsJsonWrapper by lazy {
    CachingProductsJsonWrapper(
      object : CachingProductsJsonWrapperConfiguration by DefaultCachingProductsJsonWrapperConfiguration() {
        override fun shouldShowOnlyLatestVersion(): Boolean = true
      }, ApplicationInfo.getInstance().build)
  }

  @TestOnly
  private val localRemDevInstallers: MutableList<URI> = mutableListOf()

  @TestOnly
  fun addLocalRemDevInstaller(remDevDownloadableInstaller: URI) {
    // Outside integration tests this throws before anything is added, so the list stays empty.
    if (!ApplicationManagerEx.isInIntegrationTest()) {
      throw RuntimeException("Usage of local installers is allowed only from the test code")
    }
    localRemDevInstallers.add(remDevDownloadableInstaller)
  }

  /**
   * @param onlyLatest false by default. If true, shows only the latest version of each IDE
   * @return backends list
   */
  suspend fun getAvailableIdes(accessor: HighLevelHostAccessor,
                               onlyLatest: Boolean = false): List<IdeWithStatus> {
    // Local installers, when registered, replace the lookup on the host
    if (localRemDevInstallers.isNotEmpty()) {
      return localRemDevInstallers.map {
        IdeWithStatus(IntelliJPlatformProduct.IDEA, BuildNumber.currentVersion().toString(), IdeStatus.DOWNLOAD, Download(it.toString()),
                      null, "Local installer", null)
      }
    }

    return withContext(Dispatchers.IO) {
      val deployTargetOs = accessor.guessOs()
      // Keyed by the archive file name without its extension
      val availableIdes = IntelliJPlatformProduct.entries.filter { it.showInGateway }.flatMap { product ->
        (if (onlyLatest) onlyLatestProvider else defaultProvider).getAvailableIdes(product, deployTargetOs)
      }.associateBy {
        // The key is the last path segment minus its archive extension; for example, a path ending
        // in ideaIU-1.2.tar.gz with extension .tar.gz gives ideaIU-1.2. associateBy keeps the last
        // entry when two keys collide.
        val downloadLink = URI(it.download.link)
        val archiveExtension = LinkRemoteHostDownloader(downloadLink).getArchiveExtension()
        Paths.get(downloadLink.path).last().name.removeSuffix(archiveExtension)
      }
      val installedIDEs = accessor.getInstalledIDEs().onEach {
        // The remote dev type always comes from the shared default instance, even when onlyLatest
        // is true.
        it.remoteDevType = CachingProductsJsonWrapper.getInstance().getRemoteDevType(it.product, it.buildNumber)
      }.filter { ij -> availableIdes.keys.any { ij.pathToIde.endsWith(it) } }

      // An empty result throws IllegalStateException rather than returning an empty list.
      return@withContext getIdeToShow(installedIDEs, availableIdes.values.toList()).sorted().ifEmpty {
        throw IllegalStateException("Cannot find available IDE")
      }
    }
  }

  companion object {
    suspend fun getInstance(): BackendsProvider = serviceAsync<BackendsProvider>()
  }
}
