/*
 * Acts as a callback on a Docker server runtime: it expands the server, builds a progress title,
 * then creates a deferred runtime without blocking and awaits it. The result is reported to usage
 * statistics and passed to the caller through two shared promises.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DockerDevcontainerDeployContext
import com.intellij.clouds.docker.gateway.DockerGatewayBundle
import com.intellij.clouds.docker.gateway.statistics.GatewayDevcontainersUsagesCollector
import com.intellij.docker.DockerMainCoroutineScopeHolder
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.runtimes.DockerServerRuntime
import com.intellij.docker.ui.utils.expand
import com.intellij.remoteDev.hostStatus.UnattendedHostStatus
import com.jetbrains.gateway.api.GatewayConnectionHandle

import java.util.concurrent.CancellationException

import kotlin.Pair

import kotlinx.coroutines.CompletableDeferred

/**
 * The caller owns both promises; this closure only completes them.
 */
internal class DevcontainerNonBlockingDeployerDeployClosure(private val context: DockerDevcontainerDeployContext, private val deployer: DevcontainerNonBlockingDeployer, private val connectPromise: CompletableDeferred<Pair<GatewayConnectionHandle, UnattendedHostStatus?>>, private val hasSshConfig: Boolean, private val hasGitData: Boolean, private val containerPromise: CompletableDeferred<DockerAgentContainer>) : (DockerServerRuntime) -> Unit {

  override fun invoke(server: DockerServerRuntime) {
    server.expand()

    val manager = server.runtimesManager

    // Presentable name: local model file, then remote model path, then the git URL
    val title = DockerGatewayBundle.message("Devcontainer.build.progress.title",
                                            context.buildFromLocalSources?.modelFile?.toString()
                                            ?: context.buildFromRemoteSources?.remoteModelPath
                                            ?: context.gitData!!.url
    )

    // invoke returns at once, because creating and awaiting the runtime run in the shared
    // coroutine scope, not on the calling thread.
    DockerMainCoroutineScopeHolder.getInstance().launch {
      runCatching {
        // runCatching also catches cancellation, so the failure branch must rethrow it.
        val agent = manager.createDeferredRuntime(deployer.project, title, DevcontainerNonBlockingDeployerDeployClosure1x1x1x1(context, title, deployer, manager, connectPromise))
        agent.await()
      }.onSuccess {
        GatewayDevcontainersUsagesCollector.onCreateContainer(hasSshConfig, hasGitData)
        // On success only the container promise is completed here; connectPromise was handed to
        // the runtime callback above.
        containerPromise.complete(it.agentContainer)
      }.onFailure {
        GatewayDevcontainersUsagesCollector.onCreateContainerFailed(hasSshConfig, hasGitData, it)
        containerPromise.completeExceptionally(it)
        // Failing both promises means anyone waiting on either one does not hang when creation
        // fails.
        connectPromise.completeExceptionally(it)
        // Rethrown after both promises are failed, so coroutine cancellation still propagates.
        if (it is CancellationException) throw it
      }
    }
  }

}
