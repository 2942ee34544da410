/*
 * Makes sure the client for connectionData.ideBuild is available and returns a Result instead of
 * throwing. The registry flag skips the work entirely. An already-downloaded client gets a
 * full-progress update, otherwise a download runs with a progress indicator tied to lt. Every
 * Throwable is caught and returned as a failure.
 */
package com.intellij.spaceport.gateway.connection

import com.intellij.openapi.util.registry.Registry
import com.intellij.remoteDev.downloader.CodeWithMeClientDownloader
import com.intellij.remoteDev.downloader.ExtractedJetBrainsClientData
import com.intellij.spaceport.gateway.isAlive
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import com.intellij.spaceport.gateway.web.flow.v2.SpaceConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import libraries.coroutines.extra.Lifetime

class SpaceConnectionFlowEnsureClientDownloadedClosure(
    private val activity: String,
    private val connectionFlow: SpaceConnectionFlow,
    private val clientDownload: MutableStateFlow<SpaceConnectionState.Activation.ClientDownload>,
    private val lt: Lifetime
) : suspend (CoroutineScope) -> Result<Unit> {
    override suspend fun invoke(scope: CoroutineScope): Result<Unit> {
        try {
            // With the embedded client enabled no progress is posted, and success is returned
            // immediately.
            if (Registry.`is`("rdct.always.use.embedded.client")) {
                SpaceConnectionFlow.LOG.info("$activity: skip downloading because embedded client will be used")
                return Result.success(Unit)
            }

            // Reusing an earlier download posts fraction 1.0 and clears text2 and error, so the UI
            // shows the finished state without a download.
            val data = if (CodeWithMeClientDownloader.isClientDownloaded(connectionFlow.connectionData.ideBuild)) {
                SpaceConnectionFlow.LOG.info("$activity: already downloaded")
                with(connectionFlow) {
                    clientDownload.postProgressUpdate(
                        text = SpaceportGatewayBundle.message("rd.list.label.jetbrains.client.downloaded"),
                        text2 = null,
                        fraction = 1.0,
                        error = null)
                }
                // This can give null. The other branch always builds non-null data, so the null
                // failure below can only come from here.
                CodeWithMeClientDownloader.extractedClientData(connectionFlow.connectionData.ideBuild)
            } else {
                SpaceConnectionFlow.LOG.info("$activity: start download")
                // The result is destructured into client and JRE directories and wrapped with the
                // same ideBuild.
                CodeWithMeClientDownloader.downloadClientAndJdk(connectionFlow.connectionData.ideBuild,
                    progressIndicator = connectionFlow.clientDownloadProgress(lt, clientDownload))
                    .let { (clientDir, jreDir) -> ExtractedJetBrainsClientData(clientDir, jreDir, connectionFlow.connectionData.ideBuild) }
            }
            if (data != null) {
                SpaceConnectionFlow.LOG.info("$activity: downloaded to ${data.clientDir}")
                return Result.success(Unit)
            } else {
                SpaceConnectionFlow.LOG.info("$activity: Client wasn't downloaded by unknown reason")
                return Result.failure(IllegalStateException("Client wasn't downloaded by unknown reason"))
            }
        } catch (e: Throwable) {
            // Errors are logged at info only while the lifetime is alive. After termination they
            // go to debug, since a stopped download is then expected.
            if (lt.isAlive) {
                SpaceConnectionFlow.LOG.info("$activity: Error while downloading client", e)
            }
            else {
                SpaceConnectionFlow.LOG.debug("$activity: Error while downloading client", e)
            }

            return Result.failure(e)
        }
    }
}
