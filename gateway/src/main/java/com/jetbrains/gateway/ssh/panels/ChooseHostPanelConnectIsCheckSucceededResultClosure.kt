package com.jetbrains.gateway.ssh.panels

import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remote.RemoteCredentials
import com.intellij.ssh.RemoteCredentialsUtil

class ChooseHostPanelConnectIsCheckSucceededResultClosure(private val credentials: RemoteCredentials) : suspend (ProgressCoroutineScope) -> Boolean {
  // Checks the connection with a 5 second timeout, reporting to the current progress indicator
  override suspend fun invoke(scope: ProgressCoroutineScope): Boolean {
    // Returns whether the check succeeded; the scope argument is not used, and progress goes to
    // the thread's current indicator.
    return RemoteCredentialsUtil.checkConnection(credentials, 5000, ProgressManager.getInstance().progressIndicator)
  }
}
