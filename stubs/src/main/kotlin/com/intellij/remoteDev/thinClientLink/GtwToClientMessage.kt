// Stand-in for the remote-development platform's messages from the launcher to the thin client, sent
// as JSON over the launcher's client-link web socket.
package com.intellij.remoteDev.thinClientLink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class GtwToClientMessage {
  @Serializable @SerialName("GatewayCapabilities") data class GatewayCapabilities(val supportsClientRestart: Boolean) : GtwToClientMessage()
  @Serializable @SerialName("GatewayReconnecting") object GatewayReconnecting : GtwToClientMessage()
  @Serializable @SerialName("UpdateLink") data class UpdateLink(val link: String, val forceReconnect: Boolean) : GtwToClientMessage()
  @Serializable @SerialName("GatewayClose") object GatewayClose : GtwToClientMessage()
  @Serializable @SerialName("GatewayLogs") data class GatewayLogs(val logPath: String) : GtwToClientMessage()
  @Serializable @SerialName("RestartReady") object RestartReady : GtwToClientMessage()
  @Serializable @SerialName("RequestWindowFocus") object RequestWindowFocus : GtwToClientMessage()
  @Serializable @SerialName("NetworkLatency") data class NetworkLatency(val latency: Int) : GtwToClientMessage()
}
