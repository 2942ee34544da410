/*
 * Describes where a remote IDE backend comes from for an SSH deploy, and converts that choice to
 * and from a flat string map of link parameters. There are three cases: download from an http(s)
 * URL, upload a local file, or use an IDE already installed at a remote path. Each subclass adds
 * its own keys to its parent's map. fromGtwLinkParameters goes the other way: it checks keys in a
 * fixed priority order and returns the first match or null. DeployOptions turns the heap size, the
 * update URL and some host system properties into backend VM options.
 */
package com.jetbrains.gateway.ssh.deploy

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.util.EnvironmentUtil
import com.jetbrains.gateway.ssh.CachingProductsJsonWrapper
import com.jetbrains.gateway.ssh.DeployTargetOS
import com.jetbrains.gateway.ssh.Download
import com.jetbrains.gateway.ssh.HighLevelHostAccessor
import com.jetbrains.gateway.ssh.HostDeployInputs
import com.jetbrains.gateway.ssh.IdeInfo
import com.jetbrains.gateway.ssh.IntelliJPlatformProduct
import com.jetbrains.gateway.ssh.util.IdeInstallDir
import java.net.URI
import java.nio.file.Path
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
sealed class DeployTargetInfo private constructor(open val ideInfo: IdeInfo?) {

  /**
   * Gives buildNumber and productCode only when ideInfo is set, and an empty map otherwise, so
   * subclasses can always append to the result.
   */
  open fun getGtwLinkParameters(): Map<String, String> {
    return ideInfo?.let {
      mutableMapOf(
        "buildNumber" to it.buildNumber,
        "productCode" to it.product.productCode,
      )
    } ?: emptyMap()
  }

  abstract class DeployBase(val installDir: IdeInstallDir?, ideInfo: IdeInfo?) : DeployTargetInfo(ideInfo) {

    /**
     * Null here; the two deploy subclasses override it through their constructor parameters.
     */
    open val deployOptions: DeployOptions? = null

    override fun getGtwLinkParameters(): Map<String, String> {
      val base = super.getGtwLinkParameters()
      // The install dir is written with toJson, and fromGtwLinkParameters reads it back with
      // IdeInstallDir.fromJson.
      return base + if (installDir != null) mapOf("downloadLocation" to installDir.toJson()) else emptyMap()
    }

    /**
     * A mutable hook that starts as null; nothing in this file calls it.
     */
    var postDeployCallback: (suspend (ProgressIndicator, HighLevelHostAccessor, HostDeployInputs.FullySpecified) -> Unit)? = null
  }

  class DeployWithDownload @JvmOverloads constructor(
    val downloadUrl: URI,
    installDir: IdeInstallDir?,
    ideInfo: IdeInfo?,
    override val deployOptions: DeployOptions? = null,
  ) : DeployBase(installDir, ideInfo) {
    init {
      // Any other scheme, or a URI with no scheme, throws IllegalArgumentException when the object
      // is built, including when it is built from parsed link parameters.
      require(downloadUrl.scheme == "http" || downloadUrl.scheme == "https") {
        "Only http[s] downloads are allowed"
      }
    }

    override fun getGtwLinkParameters(): Map<String, String> {
      val base = super.getGtwLinkParameters()
      // When deployOptions or its heapSize is null, toString produces the text "null", which
      // toVmOptions skips after the link round trip.
      return base + mapOf(
        "sourceUrl" to downloadUrl.toString(),
        "heapSize" to deployOptions?.heapSize.toString()
      )
    }
  }

  class DeployFromLocalFile @JvmOverloads constructor(
    val localFile: Path,
    installDir: IdeInstallDir?,
    override val deployOptions: DeployOptions? = null,
  ) : DeployBase(installDir = installDir, ideInfo = null) {

    override fun getGtwLinkParameters(): Map<String, String> {
      val base = super.getGtwLinkParameters()
      return base + mapOf(
        "localUploadPath" to localFile.toString(),
        "heapSize" to deployOptions?.heapSize.toString()
      )
    }
  }

  class NoDeploy(val remoteIdePath: String, ideInfo: IdeInfo?) : DeployTargetInfo(ideInfo) {
    override fun getGtwLinkParameters(): Map<String, String> {
      val base = super.getGtwLinkParameters()
      // The NoDeploy keys come first, which only affects iteration order and toString output,
      // since the key sets don't overlap.
      return mapOf("deploy" to "false", "idePath" to remoteIdePath) + base
    }
  }

  data class DeployOptions @JvmOverloads constructor(
    val heapSize: String?,
    val ideaUpdateUrl: String? = null
  ) {
    fun toVmOptions(): List<String> {
      return buildList {
        // Also rejects the literal "null"; for example, heapSize "2048" yields -Xmx2048m.
        if (!heapSize.isNullOrBlank() && heapSize != "null") {
          add("-Xmx${heapSize}m")
        }

        if (!ideaUpdateUrl.isNullOrEmpty()) {
          add("-Didea.updates.url=$ideaUpdateUrl")
        }

        //If gateway.forward.host.updates.url.to.backend == true
        //Propagate a non-empty idea.updates.url (host) into idea.updates.url (backend)
        val forwardUrlToBackend = System.getProperty("gateway.forward.host.updates.url.to.backend", "false").toBoolean()
        // The host property is read on every call, so the result depends on the JVM state when
        // toVmOptions runs.
        val ideaUpdateUrlProp = System.getProperty("idea.updates.url") ?: ""
        if (forwardUrlToBackend && !ideaUpdateUrlProp.isEmpty()) {
          // If both ideaUpdateUrl and the forwarded host property are set, two -Didea.updates.url
          // entries are added, with the explicit one first.
          add("-Didea.updates.url=$ideaUpdateUrlProp")
        }

        val ideaSuppressedPluginsSet = System.getProperty("idea.suppressed.plugins.set.selector") ?: ""
        if (!ideaSuppressedPluginsSet.isEmpty()) {
          add("-Didea.suppressed.plugins.set.selector=${ideaSuppressedPluginsSet}")
        }
      }
    }
  }

  companion object {
    @Suppress("HttpUrlsUsage")
    fun fromGtwLinkParameters(parameters: Map<String, String>, allowLocalPaths: Boolean): DeployTargetInfo? {
      val buildNumberRaw = parameters["buildNumber"]
      val productCode = parameters["productCode"]
      // Built before the branch is known; the NoDeploy path ignores it.
      val deployOptions = DeployOptions(parameters["heapSize"])

      val product: IntelliJPlatformProduct? = when {
        // IDE info needs a non-empty build number and product code, and fromProductCode may still
        // return null for an unknown code, leaving ide null.
        buildNumberRaw.isNullOrEmpty() -> null
        productCode.isNullOrEmpty() -> null
        else -> IntelliJPlatformProduct.fromProductCode(productCode)
      }
      val ide = if (product != null && buildNumberRaw != null)
        IdeInfo(product, buildNumberRaw)
      else null

      // Any value other than the exact string "false", including a missing key, means a deploy is
      // wanted.
      val shouldDeploy = parameters["deploy"] != "false"
      if (!shouldDeploy) {
        val ij = parameters["idePath"]
        if (ij.isNullOrEmpty()) {
          logger.info("Link requests no deploy, but does not provide path to IDE; ignoring")
          return null
        }
        return NoDeploy(ij, ide)
      }

      // A blank location is treated the same as a missing one.
      val downloadLocation = parameters["downloadLocation"]
        ?.takeUnless { it.isBlank() }
        ?.let(IdeInstallDir::fromJson)

      // sourceUrl wins over localUploadPath and download; a malformed value throws from URI.create
      // or the scheme check instead of returning null.
      parameters["sourceUrl"]?.let {
        return DeployWithDownload(URI.create(it), downloadLocation, ide, deployOptions)
      }

      parameters["localUploadPath"]?.let {
        val runFromIdeTokenUrl = parameters.get("runFromIdeToken")
        // The bypass needs both tokens to be non-blank and equal; for example, link token "abc"
        // with the variable unset is rejected when policy forbids local paths.
        val runFromIdeTokenEnv = EnvironmentUtil.getValue("GTW_FROM_IDE_TOKEN")
        //A non-blank token in the link that matches GTW_FROM_IDE_TOKEN allows local paths even when the policy forbids them
        val forceAllowPathSinceItWasSetExplicitlyDuringLaunch = !runFromIdeTokenUrl.isNullOrBlank() &&
                                                                !runFromIdeTokenEnv.isNullOrBlank() &&
                                                                runFromIdeTokenUrl == runFromIdeTokenEnv

        if (!allowLocalPaths && !forceAllowPathSinceItWasSetExplicitlyDuringLaunch) {
          logger.info("Link requests a local path (${it}) when it's not allowed by policy, ignoring")
          return null
        }
        val origin = Path.of(it)
        return DeployFromLocalFile(origin, downloadLocation, deployOptions)
      }

      val directDownload = parameters["download"]
        ?.takeUnless { it.isBlank() }?.let(Download.Companion::fromJson)

      if (directDownload != null) {
        logger.info("Link contains legacy 'download' parameter; support for this will be dropped eventually")

        // Accepts only https, unlike the DeployWithDownload check, which also takes http; a
        // non-https legacy link falls through to the product lookup below.
        val isHttps = directDownload.link.startsWith("https://")
        if (isHttps) {
          return DeployWithDownload(URI.create(directDownload.link), downloadLocation, ide, deployOptions)
        } else {
          logger.info("Download link doesn't point to an HTTPS URL, ignoring")
        }
      }

      if (ide == null) {
        logger.info("No IDE specified in URL and no direct link or path, ignoring")
        return null
      }
      // This fallback always asks for the Linux x86_64 build of the named product and build
      // number.
      val downloadInfo = CachingProductsJsonWrapper.getInstance()
        .getDownloadForIde(ide.product,
                           DeployTargetOS(DeployTargetOS.OSKind.Linux, DeployTargetOS.OSArch.X86_64),
                           ide.buildNumber) ?: run {
        logger.info("No download info available for IDE ${ide.product} ${ide.buildNumber}")
        return null
      }

      return DeployWithDownload(URI.create(downloadInfo.download.link), downloadLocation, ide, deployOptions)
    }

    private val logger = Logger.getInstance(DeployTargetInfo::class.java)
  }

  override fun toString(): String {
    val params = getGtwLinkParameters()
    // Uses the class's simple name as a prefix, directly followed by the key=value entries joined
    // with ", ".
    return params.entries.joinToString(prefix = this::class.java.simpleName) { "${it.key}=${it.value}" }
  }

  /** The link parameters that ask for this deploy target (callers read them as a property). */
  @get:JvmName("gtwLinkParameters")
  val gtwLinkParameters: Map<String, String>
    get() = getGtwLinkParameters()
}
