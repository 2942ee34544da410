/*
 * Hands the credentials and command to isReturnCodeZero unchanged and returns the Boolean it
 * gives.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials

internal object RemoteCredentialsExHasWgetClosure2 : (RemoteCredentials, String) -> Boolean {
  override fun invoke(credentials: RemoteCredentials, command: String) = isReturnCodeZero(credentials, command)
}
