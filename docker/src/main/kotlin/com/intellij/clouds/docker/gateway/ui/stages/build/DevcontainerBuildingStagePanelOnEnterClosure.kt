package com.intellij.clouds.docker.gateway.ui.stages.build

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.openapi.rd.util.withUiContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * Builds the dev container with its output in the stage's terminal: an agent of the Docker server, the
 * container with the worker deployed in it, then the backend (the chosen product's latest one, or the list
 * to choose from). With a backend chosen ahead the wizard goes straight on to the connection.
 */
internal class DevcontainerBuildingStagePanelOnEnterClosure(
  private val context: DockerDevcontainerDeployContext,
  private val panel: DevcontainerBuildingStagePanel,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    try {
      // Everything in this block runs with the stage's pipe in its context, so the build output
      // reaches the terminal.
      withContext(panel.pipe) {
        val agent = DevcontainerBuildingStagePanelOnEnterAgentClosure1x1(context.dockerServer).invoke()
        // Registered right after the agent is made, so the closure still runs when the building
        // lifetime ends, even if a later step fails.
        panel.buildingLifetime.onTermination(DevcontainerBuildingStagePanelOnEnterClosure1x1(agent))
        val hostAccessor = DevcontainerBuildingStagePanelOnEnterHostAccessorClosure1x1(context, agent, panel).invoke(this)
        if (context.preselectedIde != null) {
          DevcontainerBuildingStagePanelOnEnterClosure1x2(context, hostAccessor).invoke()
        }
        else {
          panel.myBackendSelectionComponent?.awaitInitialization(hostAccessor, context)
        }
      }
      // The UI is updated on the UI thread only after the build, and moving back or forward is
      // allowed only from then on.
      withUiContext {
        DevcontainerBuildingStagePanelOnEnterClosure1x5(panel).invoke(this)
        panel.canGoBackAndForthConsumer(true, true)
        if (context.preselectedIde != null) {
          DevcontainerBuildingStagePanelOnEnterClosure1x4(panel, context).invoke(this)
        }
      }
    }
    catch (e: CancellationException) {
      // Cancellation is rethrown, so it is neither logged nor shown as an error.
      throw e
    }
    catch (e: Throwable) {
      logger.warn(e)
      // The error is also printed to the terminal, using toString when it has no message.
      panel.pipe.printError(e.message ?: e.toString())
      withUiContext { panel.updateUiOnError() }
    }
  }

  private companion object {
    private val logger = com.intellij.openapi.diagnostic.logger<DevcontainerBuildingStagePanelOnEnterClosure>()
  }
}
