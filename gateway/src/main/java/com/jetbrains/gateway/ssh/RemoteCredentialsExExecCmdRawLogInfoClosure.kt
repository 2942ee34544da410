/*
 * Forwards each message it receives to RemoteCredentialsEx's logger at info level.
 */
package com.jetbrains.gateway.ssh

internal object RemoteCredentialsExExecCmdRawLogInfoClosure : (String) -> Unit {
  override fun invoke(message: String) {
    RemoteCredentialsEx.logger.info(message)
  }
}
