/*
 * Routes gateway links to the first registered URL handler that accepts them, waits for that
 * connection under a non-modal progress indicator, and turns the outcome into a CLI result. The
 * query is split into a connector id and a remainder, and handlers are tried in extension order. A
 * separate legacy scheme only reports an error.
 */
package com.jetbrains.gateway

import com.intellij.diagnostic.LoadingState
import com.intellij.ide.CliResult
import com.intellij.ide.ProtocolHandler
import com.intellij.openapi.progress.CeProcessCanceledException
import com.intellij.openapi.progress.runBlockingCancellable
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayUrlHandler
import kotlinx.coroutines.TimeoutCancellationException
import org.jetbrains.concurrency.await

/**
 * Handles `jetbrains-gateway://<connector-key>/<connection-configuration>` links.
 * Uses [GatewayUrlHandler] extensions to handle the link.
 */
private class GatewayProtocolHandler : ProtocolHandler {

  override val scheme: String
    get() = "jetbrains-gateway"

  override suspend fun process(query: String): CliResult {
    // The connector id is the leading run of letters and digits. For example, "ssh#abc" gives
    // index 3, id "ssh" and URL "abc", since leading '#' characters are trimmed from the
    // remainder.
    val firstNonLetterIndex = query.indexOfFirst { !it.isLetterOrDigit() }
    // An empty query, or one made only of letters and digits, has no separator and fails with code
    // 1.
    if (firstNonLetterIndex < 0) return CliResult(1, GatewayBundle.message("protocol.no.connector", query))

    // Mark components as loaded if the application has already started.
    LoadingState.setCurrentStateIfAtLeast(LoadingState.COMPONENTS_LOADED, LoadingState.APP_STARTED)

    val connectorId = query.substring(0, firstNonLetterIndex)
    val handledUrl = query.substring(firstNonLetterIndex + 1).trimStart('#')

    for (handler in GatewayUrlHandler.EP.extensionList) {
      // A null promise means this handler declined the link, so the next handler is tried.
      val promise = handler.tryConnect(connectorId, handledUrl, ConnectionRequestor.External) ?: continue

      logger.info("Open: $handledUrl via ${handler.javaClass.simpleName}")
      promise.onSuccess {
        logger.info("Gateway link handling successful for $query")
      }
      promise.onError { t ->
        logger.warn("Connection to $query failed", t)
      }
      @Suppress("MessageWithoutBundle")
      try {
        val waitForPromise = {
          runBlockingCancellable {
            promise.await()
          }
        }
        // This blocks until the promise settles. Once a handler accepts, later handlers are never
        // tried, whether it succeeds or throws.
        withNonModalProgress(waitForPromise, GatewayBundle.message("progress.title.trying.to.connect.using.link"))
        return CliResult(-1, null)
      }
      catch (e: CeProcessCanceledException) {
        // A timeout cause gets its own message, separate from a user cancellation.
        return if (e.cause is TimeoutCancellationException)
          CliResult(1, GatewayBundle.message("dialog.message.connection.timeout"))
        else
          CliResult(1, GatewayBundle.message("dialog.message.connection.was.cancelled"))
      }
      catch (e: Exception) {
        return CliResult(1, e.message ?: "Unknown connection error")
      }
    }
    // This is reached only when every handler returned null.
    return CliResult(1, GatewayBundle.message("protocol.unknown.connector", connectorId))
  }

  class Legacy : ProtocolHandler {
    override val scheme: String
      get() = "jetbrainsgateway"

    /**
     * The legacy scheme never connects, and always answers with code 0 and a hint naming the
     * hyphenated scheme.
     */
    override suspend fun process(query: String): CliResult {
      @Suppress("MessageWithoutBundle")
      return CliResult(0, "Invalid URL: '${scheme}://$query'; should start with 'jetbrains-gateway://'")
    }
  }
}
