/*
 * Downloads the thin client and JDK that match a remote backend's version and runtime, reports
 * through the scope's progress indicator, and returns the pair of paths the downloader produces.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus

import java.nio.file.Path

internal class SshDeployFlowUtilDownloadThinClientClosure2(private val hostStatus: UnattendedHostStatus)
  : suspend (ProgressCoroutineScope) -> Pair<Path, Path> {

  override suspend fun invoke(scope: ProgressCoroutineScope): Pair<Path, Path> {
    // Takes the second dash-separated part: "IU-231.1234" gives "231.1234". A version with no dash
    // throws IndexOutOfBoundsException.
    val buildNumber = hostStatus.appVersion.split("-")[1]
    @Suppress("UnstableApiUsage")
    return CodeWithMeClientDownloader.downloadClientAndJdk(buildNumber, hostStatus.runtimeVersion, scope.indicator)
  }
}
