/*
 * Picks a plugin-supplied connection provider for a parameter map, runs its connection on the UI
 * thread and reports the result through a callback. Providers are matched by isApplicable. If none
 * matches but a helper is known for the parameters, the user is offered to install that helper's
 * plugin, and the search is repeated. A returned handle gets a connection frame, and the provider
 * class is recorded in usage statistics. Failures show dialogs, and the callback runs in every
 * case, with null when nothing connected.
 */
package com.jetbrains.gateway.api

import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.extensions.PluginId
import com.intellij.openapi.progress.ProgressManager
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.jetbrains.gateway.GatewayBundle
import com.jetbrains.gateway.connection.GatewayConnectionFrameManager
import com.jetbrains.gateway.plugins.CodespacesConnectionHelper
import com.jetbrains.gateway.plugins.GatewayConnectionHelper
import com.jetbrains.gateway.plugins.InstallPluginTask
import com.jetbrains.gateway.statistics.GatewayUsagesCollector
import com.jetbrains.rd.util.lifetime.Lifetime

/**
 * Implementations declare through isApplicable which parameter maps they handle. connect may
 * return null when no connection results.
 */
interface GatewayConnectionProvider {
  suspend fun connect(parameters: Map<String, String>, requestor: ConnectionRequestor): GatewayConnectionHandle?

  fun isApplicable(parameters: Map<String, String>): Boolean

  companion object {
    val EP = ExtensionPointName<GatewayConnectionProvider>("com.jetbrains.gatewayConnectionProvider")

    val log = Logger.getInstance(GatewayConnectionProvider::class.java)

    /**
     * Connect to the Gateway host by connection logic that is provided by plugins that implement [GatewayConnectionProvider].
     * If [onDone] has been called with non-null argument, the connection was established successfully.
     */
    fun connect(
      parameters: Map<String, String>,
      requestor: ConnectionRequestor,
      onDone: (GatewayConnectionHandle?) -> Unit,
    ) {
      // Only the parameter keys are logged, not their values.
      log.debug { "Connecting to gateway with parameters: ${parameters.keys.joinToString(", ", "{", "}")}" }
      Lifetime.Eternal.launchOnUi {
        // The first registered provider whose isApplicable accepts the parameters wins, so
        // registration order decides between overlapping providers.
        val maybeConnectionProvider = EP.findFirstSafe { it.isApplicable(parameters) }
                                      ?: GatewayConnectionHelper.getConnectionHelper(parameters)?.let {
                                        val pluginId = PluginId.getId(it.pluginId)
                                        val response = Messages.showOkCancelDialog(
                                          GatewayBundle.message("protocol.missing.connection.provider.message",
                                                                it.providerName),
                                          GatewayBundle.message("protocol.missing.connection.provider.title"),
                                          GatewayBundle.message("protocol.missing.connection.provider.ok.button"),
                                          GatewayBundle.message("protocol.missing.connection.provider.cancel.button"),
                                          Messages.getInformationIcon())
                                        if (response == Messages.OK) {
                                          // After the install task, the extension point is
                                          // searched again so a newly installed provider can be
                                          // matched. If nothing matches, the result is still null.
                                          ProgressManager.getInstance().run(
                                            InstallPluginTask(setOf(pluginId)))
                                          EP.findFirstSafe { it.isApplicable(parameters) }
                                        }
                                        else {
                                          // Cancelling the install prompt leaves no provider,
                                          // which leads to the warning below.
                                          null
                                        }
                                      }
        log.debug { "Connection provider: $maybeConnectionProvider" }
        // Execution continues after the warning. The safe calls below skip connecting, so handle
        // stays null.
        if (maybeConnectionProvider == null) {
          Messages.showWarningDialog(
            GatewayBundle.message("protocol.unknown.connection.provider"),
            GatewayBundle.message("protocol.connect.problem.title")
          )
        }
        // Codespaces parameters bring up the welcome frame whether or not a provider was found.
        if (CodespacesConnectionHelper.canHandle(parameters)) {
          WelcomeFrame.showNow()
        }
        var handle: GatewayConnectionHandle? = null
        try {
          // The frame is created only for a non-null handle. If creating it throws, the assignment
          // never happens and handle stays null.
          handle = maybeConnectionProvider?.connect(parameters, requestor)?.also {
            GatewayConnectionFrameManager.getInstance().create(it)
          }
          // Usage is recorded whenever a provider exists, even if its connect returned null.
          maybeConnectionProvider?.let { GatewayUsagesCollector.onConnectViaProviderClick(it::class.java) }
          log.debug("Connection handle for $maybeConnectionProvider:  $handle")
        }
        catch (unknownError: Throwable) {
          // Any Throwable from connecting or creating the frame is logged and shown as an error
          // dialog instead of propagating.
          log.error(unknownError)
          Messages.showErrorDialog(
            GatewayBundle.message("protocol.connection.provider.problem.message"),
            GatewayBundle.message("protocol.connect.problem.title")
          )
        }
        finally {
          // Running in finally guarantees onDone is called exactly once on every path, including
          // errors and a missing provider.
          writeIntentReadAction { onDone(handle) }
        }
      }
    }
  }
}
