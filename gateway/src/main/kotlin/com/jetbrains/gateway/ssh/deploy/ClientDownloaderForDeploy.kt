package com.jetbrains.gateway.ssh.deploy

import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

/**
 * Gets the thin client that fits a backend onto this machine during a deploy: ahead of time for a known
 * build, or for the backend that runs; null when there is none.
 */
interface ClientDownloaderForDeploy {
  /**
   * The result is untyped; null means no client fits.
   */
  suspend fun downloadThinClient(buildNumber: String): Any?

  suspend fun downloadThinClient(hostStatus: UnattendedHostStatus): Any?
}
