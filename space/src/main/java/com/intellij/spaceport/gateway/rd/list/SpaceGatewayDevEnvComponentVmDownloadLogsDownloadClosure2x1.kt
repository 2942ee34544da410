/*
 * Downloads environment logs into a new temporary .tar.gz file whose name starts with the given
 * prefix, and returns that file's path. The request carries the client's access token as a bearer
 * header. A fresh HttpClient performs the transfer asynchronously, while this coroutine polls it
 * and watches the progress indicator for cancellation.
 */
package com.intellij.spaceport.gateway.rd.list

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle.message
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import libraries.priratia.KLoggers
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.nio.file.Files
import java.nio.file.Path
import kotlin.time.Duration.Companion.seconds

internal class SpaceGatewayDevEnvComponentVmDownloadLogsDownloadClosure2x1(private val fileName: String,
                                                                           private val progress: ProgressIndicator,
                                                                           private val url: String,
                                                                           private val vm: SpaceGatewayDevEnvComponentVm) : suspend (CoroutineScope) -> Path {

    override suspend fun invoke(scope: CoroutineScope): Path {
        val file = Files.createTempFile(fileName, ".tar.gz")
        // Shows the file name in the indicator's secondary text line.
        progress.text2 = message("rd.list.downloading.logs") + ": $fileName"
        val loadRequest  = HttpRequest.newBuilder()
            .uri(URI.create(url))
            .setHeader("Authorization", "Bearer ${vm.space.client.token.accessToken}")
            .build()

        val response = try {
            // If the request fails to start, the error is logged and the still-empty temp file is
            // returned, so callers always get a path.
            HttpClient.newHttpClient().sendAsync(loadRequest, HttpResponse.BodyHandlers.ofFile(file))
        } catch (e: Throwable) {
            KLoggers.logger(CoroutineScope::class).info(e)
            return file
        }

        // Polls once a second until the download finishes; any failure is logged and the file is returned as is
        return try {
            while (!response.isDone) {
                if (progress.isCanceled) {
                    // The handler below catches this cancellation too, so a cancelled download
                    // returns the possibly partial file instead of propagating.
                    throw ProcessCanceledException()
                }
                delay(1.seconds)
            }
            file
        } catch (e: Throwable) {
            KLoggers.logger(CoroutineScope::class).info(e)
            file
        }
    }
}
