package com.intellij.clouds.docker.gateway.deploy

import com.intellij.docker.agent.devcontainers.Devcontainer
import com.intellij.docker.agent.devcontainers.shouldStopAfterShutdown
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.CoroutineScope

// Ends the connection lifetime, then stops the container if it is configured to stop on shutdown.
internal class DevcontainerDeployCreateConnectionHandleClosure2x1(
  private val connectionLifetime: LifetimeDefinition,
  private val container: Devcontainer,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Lifetime is terminated before any container stop, so connection-bound resources end first
    // even if stopping fails or suspends.
    connectionLifetime.terminate(true)
    // The container is left running unless its configuration asks to stop after shutdown.
    if (shouldStopAfterShutdown(container)) {
      container.stop()
    }
  }
}
