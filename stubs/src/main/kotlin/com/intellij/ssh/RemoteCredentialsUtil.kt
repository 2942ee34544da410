// Stand-in for the IDE platform's RemoteCredentialsUtil: connection checks and builders for credentials.
package com.intellij.ssh

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.remote.RemoteCredentials

object RemoteCredentialsUtil {
  /**
   * Connects with [credentials] without asking the user anything. True when the host accepted them, false when
   * it refused them; any other failure (host unreachable, timeout, broken handshake) is thrown, wrapped so that
   * its message names the failure's class.
   */
  @JvmStatic
  fun checkConnection(credentials: RemoteCredentials, timeoutMs: Int, indicator: ProgressIndicator?): Boolean {
    try {
      ConnectionBuilder(credentials, indicator, allowDialogs = false).withConnectionTimeout(timeoutMs).connect()
      return true
    }
    catch (e: AuthFailSshTransportException) {
      return false
    }
    catch (e: SshException) {
      throw RuntimeException(e)
    }
  }

  @JvmStatic
  @JvmOverloads
  fun connectionBuilder(credentials: RemoteCredentials, project: Any? = null): ConnectionBuilder =
    credentials.connectionBuilder(project)
}
