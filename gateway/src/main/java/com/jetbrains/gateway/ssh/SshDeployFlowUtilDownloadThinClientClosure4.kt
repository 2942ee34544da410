/*
 * Wraps one suspend call that downloads the Thin Client and its JDK for the stored build number
 * and reports progress through the scope's indicator.
 */
package com.jetbrains.gateway.ssh

import com.intellij.openapi.rd.util.ProgressCoroutineScope
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import java.nio.file.Path

internal class SshDeployFlowUtilDownloadThinClientClosure4(
  private val buildNumber: String
) : suspend (ProgressCoroutineScope) -> Pair<Path, Path> {
  override suspend fun invoke(scope: ProgressCoroutineScope): Pair<Path, Path> =
    CodeWithMeClientDownloader.downloadClientAndJdk(buildNumber, scope.indicator)
}
