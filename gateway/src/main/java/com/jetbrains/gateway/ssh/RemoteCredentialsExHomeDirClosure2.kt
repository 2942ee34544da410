package com.jetbrains.gateway.ssh

import com.intellij.remote.RemoteCredentials

/**
 * Resolves the remote home directory by delegating to getHomeDir.
 */
internal object RemoteCredentialsExHomeDirClosure2 : (RemoteCredentials, String) -> String {
  override fun invoke(p1: RemoteCredentials, p2: String): String = getHomeDir(p1, p2)
}
