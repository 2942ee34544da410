/*
 * Chooses and runs a devcontainer service-view builder. The companion `build` uses
 * `DevcontainerInServiceViewBaseBuilder` when the context is in native mode and
 * `DevcontainerInServiceViewGatewayBuilder` otherwise, then returns its `Result`. The caller
 * awaits that `Result`'s `containerPromise` for the Docker container.
 */
package com.intellij.clouds.docker.gateway.deploy

import com.intellij.clouds.docker.gateway.DevcontainerDeployContext
import com.intellij.clouds.docker.gateway.isNativeMode
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.openapi.project.Project
import kotlinx.coroutines.Deferred
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Internal
abstract class DevcontainerInServiceViewBuilder<R: DevcontainerInServiceViewBuilder.Result>(
  protected val project: Project,
  protected val context: DevcontainerDeployContext
) {
  abstract fun build(): R

  /**
   * Builders may return a subclass of `Result` through `R` to carry more than the container
   * promise.
   */
  open class Result(
    containerPromise: Deferred<DockerAgentContainer>
  ) {
    val containerPromise = containerPromise
  }

  companion object {
    fun build(project: Project, context: DevcontainerDeployContext): Result = if(context.isNativeMode) {
      DevcontainerInServiceViewBaseBuilder(project, context).build()
    } else {
      DevcontainerInServiceViewGatewayBuilder(project, context).build()
    }
  }
}
