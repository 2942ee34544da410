/*
 * Passes the credentials and command straight to getHomeDir and returns the String it yields.
 */
package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials

internal object RemoteCredentialsExHomeDirClosure2 : (RemoteCredentials, String) -> String {
  override fun invoke(credentials: RemoteCredentials, command: String): String = getHomeDir(credentials, command)
}
