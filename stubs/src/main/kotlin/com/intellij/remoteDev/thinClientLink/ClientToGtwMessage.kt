// Stand-in for the remote-development platform's messages from the thin client to the launcher, sent
// as JSON over the launcher's client-link web socket.
package com.intellij.remoteDev.thinClientLink

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ClientToGtwMessage {
  @Serializable @SerialName("ClientClosing") object ClientClosing : ClientToGtwMessage()
  @Serializable @SerialName("Ping") object Ping : ClientToGtwMessage()
  @Serializable @SerialName("ClientAsksLogs") object ClientAsksLogs : ClientToGtwMessage()
  @Serializable @SerialName("ClientSelfRestart") object ClientSelfRestart : ClientToGtwMessage()
  @Serializable @SerialName("ClientRestart") object ClientRestart : ClientToGtwMessage()
  @Serializable @SerialName("ProjectOpenFailed") data class ProjectOpenFailed(val exitCode: Int) : ClientToGtwMessage()
  @Serializable @SerialName("ClientCapabilities") data class ClientCapabilities(val supportsNewUiSwitch: Boolean) : ClientToGtwMessage()
}
