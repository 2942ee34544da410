/*
 * Turns Code With Me links into guest connections. tryConnect claims links keyed "cwm" and wraps
 * performConnect in a promise that completes when performConnect calls its onDone callback.
 * performConnect takes one of two routes. Links with a known prefix ending in '#' have their
 * parameters parsed and handed to GatewayUI. Any other link goes to the guest launcher, which
 * downloads a compatible client.
 */
package com.jetbrains.gateway.cwm

import com.intellij.openapi.diagnostic.Logger
import com.intellij.remoteDev.downloader.CodeWithMeGuestLauncher
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.intellij.util.PlatformUtils
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.api.GatewayUrlHandler
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.rd.util.lifetime.isNotAlive
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

internal class CodeWithMeUrlHandler : GatewayUrlHandler {
  /**
   * Only the "cwm" key, in any case, is claimed; null lets other handlers try the link.
   */
  override fun tryConnect(key: String, rest: String, requestor: ConnectionRequestor): Promise<Unit>? {
    if (key.equals("cwm", ignoreCase = true)) {
      // The promise is resolved from onDone, once the connection is made.
      val promise = AsyncPromise<Unit>()
      performConnect(rest) {
        promise.setResult(Unit)
      }

      // Nothing here rejects the promise, so it stays pending until onDone runs.
      return promise
    }
    return null
  }

  companion object {
    private val LOG = Logger.getInstance(CodeWithMeUrlHandler::class.java)

    /**
     * Each route calls onDone at most once: through GatewayUI.connect, or at the start of
     * onFinish.
     */
    fun performConnect(url: String, onDone: () -> Unit) {
      LOG.info("Performing connect with link: '$url'")

      val gatewayPrefixUntilParams = "jetbrains-gateway://connect#"
      val httpPrefixUntilParams = "https://code-with-me.jetbrains.com/remoteDev#"
      if (url.startsWith(gatewayPrefixUntilParams) || url.startsWith(httpPrefixUntilParams)) {
        // Link carries connection parameters after '#': connect through Gateway directly
        val prefix = if (url.startsWith("jetbrains-gateway://connect")) gatewayPrefixUntilParams else httpPrefixUntilParams
        val params = RemoteDevProtocolUtil.parseParamsString(url.substring(prefix.length))
        GatewayUI.getInstance().connect(params, onDone)
      }
      else {
        // Any other link is passed whole as the client href and fingerprint.
        CodeWithMeGuestLauncher.downloadCompatibleClientAndLaunch(idePath = null,
                                                                  clientHrefAndFingerprint = url,
                                                                  GatewayBundle.message("connector.cwm.dialog.title"),
                                                                  onFinish = { rdLifetime ->
                                                                    onDone()
                                                                    if (rdLifetime.isNotAlive) return@downloadCompatibleClientAndLaunch
                                                                    if (PlatformUtils.isGateway()) {
                                                                      // onDone has already run at this point, even if the
                                                                      // returned lifetime has ended. The frame change only
                                                                      // happens while that lifetime is alive: the welcome
                                                                      // frame is closed when running as Gateway, and the
                                                                      // Gateway UI is reset in other products.
                                                                      GatewayConnectionFrameManager.getInstance().closeWelcomeFrame()
                                                                    } else {
                                                                      GatewayUI.getInstance().reset()
                                                                    }
                                                                  }
        )
      }
    }
  }
}
