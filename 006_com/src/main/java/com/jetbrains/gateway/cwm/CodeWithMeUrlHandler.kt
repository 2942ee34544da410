/*
 * Turns Code With Me join links into a connection. tryConnect claims only the "cwm" key: it
 * creates a pending promise and hands the rest of the link to performConnect, with a callback
 * built around that promise. Any other key yields null. performConnect sends links with a known
 * Gateway or HTTPS prefix into Gateway's own connect flow, with the fragment parsed into
 * parameters. Every other link goes to the guest launcher.
 */
package com.jetbrains.gateway.cwm

import com.intellij.openapi.diagnostic.logger
import com.intellij.remoteDev.downloader.CodeWithMeGuestLauncher
import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayUI
import com.jetbrains.gateway.api.GatewayUrlHandler
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

class CodeWithMeUrlHandler : GatewayUrlHandler {
  /**
   * The key comparison ignores case, so "CWM" also matches.
   */
  override fun tryConnect(key: String, rest: String, requestor: ConnectionRequestor): Promise<Unit>? = if ("cwm".equals(key, true)) {
    AsyncPromise<Unit>().also { result ->
      performConnect(rest, CodeWithMeUrlHandlerTryConnectClosure(result))
    }
  }
  else {
    null
  }


  companion object {
    private val LOG = logger<CodeWithMeUrlHandler>()
    fun performConnect(url: String, onDone: () -> Unit) {
      // the fragment carries the join parameters, so it is kept out of the log
      LOG.info("Performing connect with link: '${url.substringBefore('#')}'")
      val gatewayPrefixUntilParams = "jetbrains-gateway://connect#"
      val httpPrefixUntilParams = "https://code-with-me.jetbrains.com/remoteDev#"
      if (url.startsWith(gatewayPrefixUntilParams) || url.startsWith(httpPrefixUntilParams)) {
        val rest = url.substring(if (url.startsWith("jetbrains-gateway://connect")) gatewayPrefixUntilParams.length else httpPrefixUntilParams.length)
        val params = RemoteDevProtocolUtil.parseParamsString(rest)

        GatewayUI.getInstance().connect(params)
      }
      else {
        CodeWithMeGuestLauncher.downloadCompatibleClientAndLaunch(null, null, null, url,
                                                                    GatewayBundle.message("connector.cwm.dialog.title"),
                                                                    CodeWithMeUrlHandlerCompanionPerformConnectClosure(onDone))
      }
    }
  }
}
