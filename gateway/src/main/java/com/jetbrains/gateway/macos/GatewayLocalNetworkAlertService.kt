package com.jetbrains.gateway.macos

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.util.SystemInfo
import com.intellij.util.PlatformUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.net.DatagramPacket
import java.net.InetSocketAddress
import java.net.MulticastSocket
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmStatic

@Service(Service.Level.APP)
class GatewayLocalNetworkAlertService(private val cs: CoroutineScope) {
  companion object {
    @JvmStatic
    fun getInstance() = service<GatewayLocalNetworkAlertService>()

    private val LOG = com.intellij.openapi.diagnostic.logger<GatewayLocalNetworkAlertService>()
  }

  private val alertTriggered = AtomicBoolean(false)

  /**
   * Sends a single one-byte multicast UDP packet so that macOS shows its local network access alert.
   *
   * Runs at most once, only in Gateway on macOS Sequoia, and can be disabled by setting
   * the system property `gateway.trigger.mac.os.local.network.alert` to `false`.
   */
  fun triggerMacOsLocalNetworkAlert() {
    val skipKey = "gateway.trigger.mac.os.local.network.alert"
    val skip = System.getProperty(skipKey)?.toBoolean()

    // Unset lets the alert proceed; any value other than "true" (in any case) parses to false and
    // disables it.
    if (skip == false) return

    if (!PlatformUtils.isGateway() || !SystemInfo.isMacOSSequoia) return
    // The flag is set before the send is launched, so concurrent callers get one attempt and a
    // failed send is never retried.
    if (!alertTriggered.compareAndSet(false, true)) return

    LOG.info("Trying to trigger macOS local network access alert")

    cs.launch(Dispatchers.IO) {
      try {
        // Port 0 binds an ephemeral port, and that same port number is used as the destination
        // port.
        MulticastSocket(0).use { socket ->
          val multicastAddress = InetSocketAddress(MULTICAST_HOST, socket.localPort)

          val packet = ByteArray(1).let {
            DatagramPacket(it, it.size, multicastAddress)
          }
          socket.send(packet)
        }
      } catch (ex: Exception) {
        // Failures are only logged, so nothing propagates out of the launched coroutine.
        LOG.warn("Error during requesting local network access alert", ex)
      }
    }
  }

  // Multicast group address used as the packet destination
  private val MULTICAST_HOST = "230.230.230.230";
}
