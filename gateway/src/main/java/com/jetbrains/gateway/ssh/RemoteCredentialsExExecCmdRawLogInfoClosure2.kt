/*
 * Forwards each message it receives to RemoteCredentialsEx's logger at debug level.
 */
package com.jetbrains.gateway.ssh

internal object RemoteCredentialsExExecCmdRawLogInfoClosure2 : (String) -> Unit {
  override fun invoke(message: String) {
    RemoteCredentialsEx.logger.debug(message)
  }
}
