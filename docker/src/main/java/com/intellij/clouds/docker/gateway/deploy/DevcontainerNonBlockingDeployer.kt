/*
 * Starts a devcontainer deployment without blocking: deploy returns at once a Result holding two
 * unfinished deferreds, one for the container and one for the first Gateway connection with its
 * optional host status. It asks the project's Docker runtimes manager for a connection to the
 * context's server. On success it passes both deferreds, plus the SSH and git-auth flags, to
 * DevcontainerNonBlockingDeployerDeployClosure. If that stage fails, both deferreds fail with the
 * same throwable and an error notification is shown.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.dockerServer
import com.intellij.docker.DockerServerRuntimesManager
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.connection.getSshId
import com.intellij.docker.ui.utils.dockerErrorNotification
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.project.Project
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

@Service(Service.Level.PROJECT)
class DevcontainerNonBlockingDeployer(internal val project: Project) {

  class Result(
    val containerPromise: Deferred<DockerAgentContainer>,
    val connectPromise: Deferred<Pair<GatewayConnectionHandle, UnattendedHostStatus?>>,
  )

  fun deploy(context: DockerDevcontainerDeployContext): Result {
    val dockerServer = context.dockerServer
    val isSsh = dockerServer.getSshId() != null
    val hasGitAuth = context.gitData != null
    val containerPromise = CompletableDeferred<DockerAgentContainer>()
    val connectPromise = CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus?>>()

    val runtimesManager = DockerServerRuntimesManager.getInstance(project)
    runtimesManager.getOrCreateConnection(dockerServer)
      .thenAccept(DevcontainerNonBlockingDeployerDeployClosure(context, this, connectPromise, isSsh, hasGitAuth, containerPromise))
      .exceptionally { throwable: Throwable ->
        containerPromise.completeExceptionally(throwable)
        connectPromise.completeExceptionally(throwable)
        dockerErrorNotification(throwable, project = project)
        null
      }

    return Result(containerPromise, connectPromise)
  }

  companion object {
    /**
     * This is the plain lookup of the project-level service; getInstanceAsync is the suspending
     * form for coroutine callers.
     */
    fun getInstance(project: Project): DevcontainerNonBlockingDeployer = project.service()

    suspend fun getInstanceAsync(project: Project): DevcontainerNonBlockingDeployer = project.serviceAsync()
  }
}
