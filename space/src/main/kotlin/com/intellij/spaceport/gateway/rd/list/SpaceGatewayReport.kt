package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.Rd_Workspace
import circlet.workspaces.Workspace
import com.intellij.ide.BrowserUtil
import com.intellij.ide.logsUploader.LogPacker
import com.intellij.spaceport.gateway.launchOnUi
import com.intellij.spaceport.utils.SpaceUrls
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import javax.swing.JComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Reports a problem of a dev environment: the client's logs go to the service, then the service's report page opens
 * with the environment and the uploaded logs filled in. When the upload fails an error dialog over [parent] says so.
 */
class SpaceGatewayReport(
  private val lifetime: Lifetime,
  private val devEnv: Property<Rd_Workspace>,
  private val space: Workspace,
  internal val parent: JComponent,
) {
  fun report() {
    lifetime.launchOnUi {
      // Any failure of the upload leads to the error dialog; the upload runs off the UI thread.
      val logsId = runCatching { withContext(Dispatchers.IO) { uploadLogs() } }.getOrNull()
      if (logsId == null) SpaceGatewayReportShowErrorDialogClosure1x1(this@SpaceGatewayReport)()
      else BrowserUtil.browse(reportUrl(logsId))
    }
  }

  private suspend fun uploadLogs(): String {
    val logs = LogPacker.packLogs(null)
    // The environment is read at upload time, so its latest value is reported.
    val request = HttpRequest.newBuilder(URI.create(SpaceUrls.rdClientLogs(space.server, devEnv.value.id)))
      .header("Authorization", "Bearer ${space.client.token.accessToken}")
      .POST(HttpRequest.BodyPublishers.ofFile(logs))
      .build()
    val response = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString())
    // Only 200 counts as success; the body is the uploaded logs' id.
    check(response.statusCode() == 200) { "Uploading the logs failed: ${response.statusCode()}" }
    return response.body().trim()
  }

  private fun reportUrl(logsId: String): String {
    val env = devEnv.value
    // Each param is encoded before the closure joins them, so "env ab" becomes "env+ab"; the
    // summary is the environment's name.
    val params = listOf("env ${env.id}", "logs $logsId", "ide ${env.ideType.productCode}")
      .map { URLEncoder.encode(it, Charsets.UTF_8) }
      .joinToString("", transform = SpaceGatewayReportYoutrackUrlAdditionalParamsClosure)
    return SpaceUrls.rdReport(space.server, env.id) + "?summary=" + URLEncoder.encode(env.name, Charsets.UTF_8) + params
  }
}
