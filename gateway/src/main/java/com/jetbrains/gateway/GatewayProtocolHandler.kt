/*
 * This handles "jetbrains-gateway" links. It splits the query into a connector name and a link,
 * then offers them to each registered GatewayUrlHandler extension in order. For the first one that
 * returns a promise, it waits up to one minute under a cancellable modal progress. Timeout,
 * cancellation and errors yield code 1 with a message, while success yields -1 with none. The
 * nested Legacy handler answers the older scheme with only an error text.
 */
package com.jetbrains.gateway

import com.intellij.diagnostic.LoadingState
import com.intellij.ide.CliResult
import com.intellij.ide.ProtocolHandler
import com.intellij.openapi.concurrency.awaitPromise
import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.ide.progress.ModalTaskOwner
import com.intellij.platform.ide.progress.TaskCancellation
import com.intellij.platform.ide.progress.withModalProgress
import com.jetbrains.gateway.api.ConnectionRequestor
import com.jetbrains.gateway.api.GatewayUrlHandler
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive

@Suppress("UnstableApiUsage", "RedundantOverride", "UnusedDataClassCopyResult")
internal class GatewayProtocolHandler : ProtocolHandler {
  internal companion object {
    val logger = Logger.getInstance(GatewayProtocolHandler::class.java)
  }

  override val scheme: String
    get() = "jetbrains-gateway"

  override suspend fun process(query: String): CliResult {
    //substring until first occurrence of any symbol but a letter or digit
    val idx = query.indexOfFirst { !it.isLetterOrDigit() }
    if (idx < 0) {
      return CliResult(1, GatewayBundle.message("protocol.no.connector", query))
    }

    // The state moves to APP_STARTED only if it is currently COMPONENTS_LOADED.
    LoadingState.compareAndSetCurrentState(LoadingState.COMPONENTS_LOADED, LoadingState.APP_STARTED)
    // connector name before the separator, the link after it without leading '#'
    val connectorName = query.substring(0, idx)
    val link = query.substring(idx + 1).trimStart('#')

    // Only the first connector returning a non-null promise is used, and the rest are not
    // consulted.
    for (connector in GatewayUrlHandler.EP.extensionList) {
      val promise = connector.tryConnect(
        connectorName,
        link,
        ConnectionRequestor.External
      )
      if (promise != null) {
        logger.info("Open: $link via ${connector.javaClass.simpleName}")
        // These callbacks log the outcome even if the wait below times out or is cancelled.
        promise.onSuccess { logger.info("Gateway link handling successful for $query") }
        promise.onError { logger.warn("Connection to $query failed", it) }
        try {
          withModalProgress(
            ModalTaskOwner.guess(),
            GatewayBundle.message("progress.title.trying.to.connect.using.link"),
            TaskCancellation.cancellable(),
          ) {
            promise.awaitPromise(1.toDuration(DurationUnit.MINUTES))
          }
        }
        catch (e: TimeoutCancellationException) {
          return CliResult(1, GatewayBundle.message("dialog.message.connection.timeout"))
        }
        catch (e: CancellationException) {
          // If the calling coroutine itself is cancelled, this rethrows. Only cancelling the modal
          // task produces the cancelled result.
          coroutineContext.ensureActive()
          return CliResult(1, GatewayBundle.message("dialog.message.connection.was.cancelled"))
        }
        catch (e: Exception) {
          return CliResult(1, e.message ?: "Unknown connection error")
        }
        return CliResult(-1, null)
      }
    }

    // This is reached when no connector accepts the link, including when none are registered.
    return CliResult(1, GatewayBundle.message("protocol.unknown.connector", connectorName))
  }

  @Suppress("ProtocolHandlerRegistration")
  class Legacy : ProtocolHandler {
    override val scheme: String
      get() = "jetbrainsgateway"

    /**
     * This always returns code 0 with a message pointing to the current scheme, and never attempts
     * a connection.
     */
    override suspend fun process(query: String): CliResult {
      return CliResult(0, "Invalid URL: '$scheme://$query'; should start with 'jetbrains-gateway://'")
    }
  }
}
