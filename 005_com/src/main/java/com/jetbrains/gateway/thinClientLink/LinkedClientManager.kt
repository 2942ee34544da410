/*
 * Application service that creates linked thin clients and tracks them by a random uid in a
 * concurrent map. startNewClient registers a handle and builds a loopback link to the built-in
 * server that carries that uid. It then downloads and launches a compatible client with that link.
 * ClientRequestHandler later calls isKnownClientUid and getState to match the client's WebSocket
 * back to the handle. An entry stays in the map until the handle's lifetime ends.
 */
package com.jetbrains.gateway.thinClientLink

import com.intellij.openapi.application.ApplicationInfo
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteDev.downloader.CodeWithMeGuestLauncher
import com.intellij.util.application
import com.intellij.util.getFragmentParameters
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.onTermination
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.jetbrains.annotations.ApiStatus
import org.jetbrains.ide.BuiltInServerManager

@Service
@ApiStatus.Experimental
class LinkedClientManager {
  companion object {
    private val logger = logger<LinkedClientManager>()

    val instance: LinkedClientManager
      get() {
        return service()
      }
  }

  private val knownClients = ConcurrentHashMap<String, ThinClientHandle>()

  internal fun isKnownClientUid(uid: String) = knownClients.containsKey(uid)

  fun startNewClient(lifetime: Lifetime, initialLink: URI, onStarted: () -> Unit = {}): ThinClientHandle {
    val uid = UUID.randomUUID().toString()
    val uri = URI.create(
      "gwws://127.0.0.1:${BuiltInServerManager.getInstance().port}" +
      "/gateway/clientLink" +
      "?uid=$uid" + "#" + initialLink.rawFragment +
      "&gtw_build=" + ApplicationInfo.getInstance().build.asStringWithoutProductCode())
    logger.debug("Starting new linked client uid=$uid initialLink=$initialLink replacedUri=$uri")
    // Nested under the caller's lifetime, so ending either lifetime removes the map entry.
    val handleLifetime = lifetime.createNested()
    val handle = ThinClientHandle(uid, handleLifetime)

    // Registered before launch so the client's handshake already passes isAccessible.
    knownClients[uid] = handle
    handleLifetime.onTermination {
      logger.debug("Linked client $uid lifetime terminated, removing")
      knownClients.remove(uid)
    }
    handle.updateJoinLink(initialLink, false)
    if (!application.isUnitTestMode) {
      // Outside unit tests, an internal build given a link whose cb parameter contains SNAPSHOT
      // launches nothing and only starts pinging.
      val build = initialLink.getFragmentParameters()["cb"]?.takeIf { "SNAPSHOT" in it }
      if (application.isInternal && build != null) {
        logger.info("Not launching SNAPSHOT client for link $uri")
        handle.startPingingClient()
        return handle
      }
    }
    // The callback gets the launched process's lifetime; onStarted runs there, not when this
    // method returns.
    CodeWithMeGuestLauncher.downloadCompatibleClientAndLaunch(null, uri.toString(), GatewayBundle.message("ssh.deploy.dialog.title")) { lifetime ->
      logger.debug("Attaching process lifetime for linked client $uid")
      onStarted()
      handle.startPingingClient()
      val ok = lifetime.onTerminationIfAlive {
        logger.debug("Attached process lifetime for linked client $uid terminated, closing client")
        handle.close()
      }
      // onTerminationIfAlive returns false when the process lifetime has already ended, so the
      // handle is closed at once.
      if (!ok) {
        logger.debug("Launched client was already terminated?")
        handle.close()
      }
    }
    return handle
  }

  /**
   * A null uid gives null without a map lookup.
   */
  internal fun getState(uid: String?) = uid?.let { knownClients[it] }
}
