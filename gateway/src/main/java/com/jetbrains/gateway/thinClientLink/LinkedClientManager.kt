/*
 * Creates and tracks linked thin-client handles for the gateway. startNewClient gives each client
 * a random uid and builds a gwws link to the local built-in server's /gateway/clientLink endpoint
 * that carries that uid. It then picks the client build number and registers the handle in
 * knownClients until the handle's nested lifetime ends. Depending on the build, the client's
 * process lifetime comes either from a per-handle SingleClientLifetimeTracker or from a
 * ClientVersionContext shared by all clients of that build. ClientRequestHandler checks incoming
 * connections against knownClients by uid, and the fingerprint and project-info lookups search the
 * same maps.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.BuildNumber
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.downloader.FrontendInstallation
import com.intellij.remoteDev.downloader.JetBrainsClientDownloaderConfigurationProvider
import com.intellij.remoteDev.util.ClientVersionUtil
import com.intellij.util.application
import com.intellij.util.fragmentParameters
import com.intellij.util.newURIWithFragmentParameters
import com.intellij.util.withPath
import com.intellij.util.withQuery
import com.jetbrains.rd.util.lifetime.Lifetime
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.ide.BuiltInServerManager
import java.net.URI
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

/**
 * Manages client versions&lifetimes depending on their build numbers.
 */
@Service
@ApiStatus.Experimental
class LinkedClientManager {
  /**
   * Maps client IDs to their handles.
   */
  private val knownClients = ConcurrentHashMap<String, ThinClientHandle>()

  /**
   * Maps client IDs to info about the projects opened on this client.
   */
  private val projectInfoByUUID = ConcurrentHashMap<String, ThinClientProjectInfo>()

  /**
   * Used only for builds without separate-config support. Each entry removes itself when its
   * context's lifetime terminates, so the next client of that build gets a new context.
   */
  private val perVersionContexts = ConcurrentHashMap<BuildNumber, ClientVersionContext>()

  internal fun isKnownClientUid(uid: String): Boolean {
    return knownClients.containsKey(uid)
  }

  /**
   * Public entry point for Java and Kotlin callers; it always delegates with no frontend
   * installation.
   */
  @JvmOverloads
  fun startNewClient(
    lifetime: Lifetime,
    initialLink: URI,
    remoteIdentity: String? = null,
    onStarted: () -> Unit = {}
  ): ThinClientHandle {
    return startNewClient(lifetime, initialLink, remoteIdentity, onStarted, frontendInstallation = null)
  }

  internal fun startNewClient(
    lifetime: Lifetime,
    initialLink: URI,
    remoteIdentity: String?,
    onStarted: () -> Unit,
    frontendInstallation: FrontendInstallation?
  ): ThinClientHandle {
    // This uid is both the key in knownClients and the uid query parameter that
    // ClientRequestHandler checks.
    val newClientId = UUID.randomUUID().toString()
    val initialFragmentParameters = initialLink.fragmentParameters
    // remoteId goes into both links only when remoteIdentity is given, while gtw_build goes only
    // into the gwws link.
    val remoteIdParameter = if (remoteIdentity != null) mapOf("remoteId" to remoteIdentity) else mapOf()
    val gatewayBuildParameter = mapOf("gtw_build" to ApplicationInfo.getInstance().build.asStringWithoutProductCode())
    val initialLinkWithRemoteId = initialLink.newURIWithFragmentParameters(initialFragmentParameters + remoteIdParameter)

    val port = BuiltInServerManager.getInstance().port
    val replacedUri = URI.create("gwws://" + "127.0.0.1" + ":" + port).withPath("/gateway/clientLink").withQuery("uid=${newClientId}")
    val replacedUriWithParams = replacedUri.newURIWithFragmentParameters(initialFragmentParameters + gatewayBuildParameter + remoteIdParameter)

    logger.debug { "Starting new linked client uid=${newClientId} initialLinkWithRemoteId=$initialLinkWithRemoteId replacedUri=$replacedUriWithParams" }

    // Precedence is the installation's build, then the "cb" fragment parameter, then the gateway's
    // own build without product code. An unparsable "cb" value falls through to the gateway build.
    val clientBuildNumber = frontendInstallation?.buildNumber
                            ?: initialLinkWithRemoteId.fragmentParameters["cb"]?.let { BuildNumber.fromStringOrNull(it) }
                            ?: ApplicationInfo.getInstance().build.withoutProductCode()

    // executeIfAlive yields null when lifetime is already terminated; that case throws
    // CancellationException and registers nothing.
    val newClientState = lifetime.executeIfAlive {
      val clientLifetimeTracker = if (ClientVersionUtil.isSeparateConfigSupported(clientBuildNumber)) {
        logger.debug {
          "Client version $clientBuildNumber supports process-per-connection functionality. Will use separate client processes even for identical versions."
        }
        SingleClientLifetimeTracker(lifetime, clientBuildNumber)
      }
      else {
        logger.debug {
          "Client version $clientBuildNumber does not support process-per-connection functionality. Will use a single client process per version."
        }
        // Clients of the same build share one context, which is created on first use.
        perVersionContexts.getOrPut(clientBuildNumber) {
          ClientVersionContext(clientBuildNumber).apply {
            this.lifetime.onTermination {
              perVersionContexts.remove(clientBuildNumber)
            }
          }
        }
      }

      // The nested lifetime ends with the outer lifetime or on its own. Its termination removes
      // the uid from both maps, so later connections with that uid fail isKnownClientUid.
      val clientStateLifetimeDef = lifetime.createNested()
      val clientState = ThinClientHandle(
        uid = newClientId,
        lifetimeDef = clientStateLifetimeDef,
        initialGwwsLink = replacedUriWithParams,
        clientLifetimeTracker = clientLifetimeTracker,
        clientBuildNumber = clientBuildNumber,
      )
      knownClients[newClientId] = clientState
      clientStateLifetimeDef.onTermination {
        logger.debug("Linked client ${newClientId} lifetime terminated, removing")
        knownClients.remove(newClientId)
        projectInfoByUUID.remove(newClientId)
      }
      clientState
    } ?: throw CancellationException()

    // The join link is set before the client is launched or pinged, with no reconnect requested.
    newClientState.updateJoinLink(initialLinkWithRemoteId, reconnectIfConnected = false)

    // On internal builds, SNAPSHOT clients are not launched unless configured otherwise
    if (!application.isUnitTestMode
        && !JetBrainsClientDownloaderConfigurationProvider.customPropertiesAreSet
        && !Registry.`is`("rdct.always.use.embedded.client")
        && clientBuildNumber.isSnapshot
        && application.isInternal) {
      // In this branch no client process is launched; the handle only starts pinging, and
      // onStarted is never called.
      logger.info("Not launching SNAPSHOT client for link $replacedUriWithParams")
      newClientState.startPingingClient()
    }
    else {
      newClientState.onClientLaunch(onStarted)
    }
    return newClientState
  }

  /**
   * A null uid maps to null, so callers handle absent and unknown uids the same way.
   */
  internal fun getState(uid: String?): ThinClientHandle? {
    if (uid == null) return null
    return knownClients[uid]
  }

  fun addProjectInfo(uuid: String, info: ThinClientProjectInfo) {
    projectInfoByUUID[uuid] = info
  }

  /**
   * Compares against the "fp" fragment parameter of each handle's lastSeenLink. Handles without a
   * lastSeenLink never match, and when several match, the one returned depends on map iteration
   * order.
   */
  fun findByFingerprint(fingerprint: String): ThinClientHandle? {
    return knownClients.values.firstOrNull {
      fingerprint == it.lastSeenLink?.fragmentParameters?.get("fp")
    }
  }

  fun findByProjectInfo(info: ThinClientProjectInfo): ThinClientHandle? {
    // When several uids map to equal info, which one is returned depends on map iteration order.
    val (uid, _) = projectInfoByUUID.entries.firstOrNull { (_, v) -> v == info } ?: return null
    val handle = getState(uid)
    if (handle == null) logger.warn("Inconsistent state: UID '$uid' was found in project info map, but is missing in knownClients map.")
    return handle
  }

  fun closeClient(info: ThinClientProjectInfo) {
    val handle = findByProjectInfo(info)
    // An unmatched info only produces a log entry; nothing is closed.
    if (handle == null) {
      logger.info("No client handle for $info")
    }
    else {
      logger.info("Found thin client '${handle.uid}', for $info")
      handle.close()
    }
  }

  companion object {
    private val logger = Logger.getInstance(LinkedClientManager::class.java)

    /**
     * Returns the application-level service instance, so every caller shares the same maps.
     */
    fun getInstance(): LinkedClientManager = service()
  }
}
