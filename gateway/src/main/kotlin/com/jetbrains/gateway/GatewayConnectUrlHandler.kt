package com.jetbrains.gateway

import com.intellij.remoteDev.util.RemoteDevProtocolUtil
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayConnectionProvider
import com.jetbrains.gateway.api.GatewayUrlHandler
import org.jetbrains.concurrency.AsyncPromise
import org.jetbrains.concurrency.Promise

/**
 * Takes `jetbrains-gateway://connect#type=...&...` links: their parameters go to the connection
 * provider that accepts them; the link is handled once that provider has opened a connection.
 */
internal class GatewayConnectUrlHandler : GatewayUrlHandler {
  override fun tryConnect(key: String, rest: String, requestor: ConnectionRequestor): Promise<Unit>? {
    // Null lets the next handler try the link.
    if (key != "connect") return null
    val promise = AsyncPromise<Unit>()
    // The promise fails when no provider opened a connection (handle null); its error is the
    // general connect problem title.
    GatewayConnectionProvider.connect(RemoteDevProtocolUtil.parseParamsString(rest), requestor) { handle ->
      if (handle != null) promise.setResult(Unit) else promise.setError(GatewayBundle.message("protocol.connect.problem.title"))
    }
    return promise
  }
}
