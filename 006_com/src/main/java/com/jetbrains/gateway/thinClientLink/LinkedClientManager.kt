/*
 * Launches thin clients and keeps track of them by a random uid. startNewClient rewrites the
 * incoming link into a gwws URI that points at the local built-in server. It picks a lifetime
 * tracker, either one per connection or one shared context per client version, and registers the
 * handle in knownClients. It then either launches the client or only pings it. projectInfoByUUID
 * is filled through addProjectInfo, and findByProjectInfo and closeClient find handles through it,
 * so a uid must be in both maps for closeClient to reach its handle.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.downloader.JetBrainsClientDownloaderConfigurationProvider
import com.intellij.remoteDev.util.ClientVersionUtil
import com.intellij.util.application
import com.intellij.util.getFragmentParameters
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
 * Starts and keeps track of thin clients
 */
@ApiStatus.Experimental
@Service
class LinkedClientManager {
  /**
   * Handles by uid; an entry is added when the handle is created and a termination callback is
   * attached to the handle's lifetime at the same time.
   */
  internal val knownClients = ConcurrentHashMap<String, ThinClientHandle>()
  internal val projectInfoByUUID = ConcurrentHashMap<String, ThinClientProjectInfo>()
  /**
   * Shared trackers by client version string, used only when each connection does not get its own
   * client process.
   */
  internal val perVersionContexts = ConcurrentHashMap<String, ClientVersionContext>()

  companion object {
    internal val logger = Logger.getInstance(LinkedClientManager::class.java)
    fun getInstance(): LinkedClientManager = service()
  }

  internal fun isKnownClientUid(uid: String) = knownClients.containsKey(uid)

  /**
   * Create a new ThinClientHandle and launch thin client.
   */
  @JvmOverloads
  fun startNewClient(lifetime: Lifetime,
                     initialLink: URI,
                     remoteIdentity: String? = null,
                     onStarted: () -> Unit = LinkedClientManagerStartNewClientClosure): ThinClientHandle {
    val uid = UUID.randomUUID().toString()
    val rawLinkFragmentParamsMap = getFragmentParameters(initialLink)

    val linkWithRemoteIdInParams = if (remoteIdentity != null) {
      // If the fragment cannot be rebuilt with remoteId, the original link is used as it is.
      newURIWithFragmentParameters(initialLink, rawLinkFragmentParamsMap + ("remoteId" to remoteIdentity)) ?: initialLink
    }
    else {
      initialLink
    }

    val gwBuild = ApplicationInfo.getInstance().build.asStringWithoutProductCode()

    // The client connects through the local built-in server
    val port = BuiltInServerManager.getInstance().port
    val uriWithPort = URI.create("gwws://127.0.0.1:$port")
    val withUid = uriWithPort.withPath("/gateway/clientLink").withQuery("uid=$uid")
    // This is built from the raw fragment parameters, so remoteId reaches only the join link and
    // not replacedUri.
    val params = rawLinkFragmentParamsMap + ("gtw_build" to gwBuild)
    val replacedUri = newURIWithFragmentParameters(withUid, params)

    logger.debug("Starting new linked client uid=$uid initialLinkWithRemoteId=$linkWithRemoteIdInParams replacedUri=$replacedUri")

    // The client version comes from the link's cb fragment parameter, e.g. cb=233.1 gives "233.1",
    // and a link without cb gives "unknown".
    val version = getFragmentParameters(linkWithRemoteIdInParams)["cb"] as String? ?: "unknown"
    // executeIfAlive yields null when the lifetime has already ended, and that null is turned into
    // a CancellationException below, so nothing is registered for a dead lifetime.
    val clientState = lifetime.executeIfAlive {
      val clientVersionSupportsIsolatedClientProcesses = ClientVersionUtil.isJBCSeparateConfigSupported(version)

      // A dedicated tracker needs both the registry flag and a client version that supports
      // separate configs; otherwise clients of the same version share one context.
      val clientLifetimeTracker = if (Registry.`is`("rdct.enable.per.connection.client.process") && clientVersionSupportsIsolatedClientProcesses) {
        logger.debug("rdct.enable.per.connection.client.process is set and client version $version supports the functionality. Will use separate client processes even for identical versions.")
        SingleClientLifetimeTracker(lifetime, version)
      } else {
        if (clientVersionSupportsIsolatedClientProcesses) {
          logger.debug("Client version $version supports the functionality, but rdct.enable.per.connection.client.process is not set. Will use a single client process per version.")
        } else {
          logger.debug("rdct.enable.per.connection.client.process is set, but client version $version does not support the functionality. Will use a single client process per version.")
        }
        // Two clients with the same version share one ClientVersionContext, and a callback is
        // registered on that context's lifetime when it is first created.
        perVersionContexts.getOrPut(version) {
          ClientVersionContext(version).apply {
            this.lifetime.onTermination(LinkedClientManagerStartNewClientNewClientStateClientLifetimeTrackerClosure1x1x1(this@LinkedClientManager, version))
          }
        }
      }

      // Nested in the caller's lifetime, so ending the caller's lifetime also ends the handle's
      // lifetime.
      val clientStateLifetimeDef = lifetime.createNested()
      ThinClientHandle(uid, clientStateLifetimeDef, replacedUri, clientLifetimeTracker).apply {
        knownClients[uid] = this
        clientStateLifetimeDef.onTermination(LinkedClientManagerStartNewClientNewClientStateClosure1x1(uid, this@LinkedClientManager))
      }
    }
                      ?: throw CancellationException()
    // The join link, which carries remoteId, is set only after the handle is registered.
    clientState.updateJoinLink(linkWithRemoteIdInParams, reconnectIfConnected = false)

    // The client is not launched only when all four conditions hold: not a unit test, no custom
    // downloader properties, a SNAPSHOT version and internal mode.
    if (!application.isUnitTestMode && !JetBrainsClientDownloaderConfigurationProvider.customPropertiesAreSet && version.contains(
        "SNAPSHOT") && application.isInternal) {
      logger.info("Not launching SNAPSHOT client for link $replacedUri")
      clientState.startPingingClient()
    }
    else {
      clientState.onClientLaunch(onStarted)
    }

    return clientState
  }

  /**
   * Find [ThinClientHandle] by uid.
   */
  internal fun getState(uid: String?): ThinClientHandle? {
    // A null uid yields null without a map lookup.
    if (uid == null) return null

    return knownClients[uid]
  }

  fun addProjectInfo(uuid: String, info: ThinClientProjectInfo) {
    projectInfoByUUID[uuid] = info
  }

  fun findByProjectInfo(info: ThinClientProjectInfo): ThinClientHandle? {
    // Linear scan in which the first matching info wins.
    for ((uid, projectInfo) in projectInfoByUUID) {
      if (projectInfo == info) {
        val state = getState(uid)
        if (state == null) logger.warn(
          "Inconsistent state: UID '$uid' was found in project info map, but is missing in knownClients map.")
        return state
      }
    }
    return null
  }

  /**
   * Closes [ThinClientHandle] associated with given [ThinClientProjectInfo]
   */
  fun closeClient(info: ThinClientProjectInfo) {
    val state = findByProjectInfo(info)
    if (state == null) {
      logger.info("No client handle for $info")
    }
    else {
      logger.info("Found thin client '${state.uid}', for $info")
      state.close()
    }
  }
}
