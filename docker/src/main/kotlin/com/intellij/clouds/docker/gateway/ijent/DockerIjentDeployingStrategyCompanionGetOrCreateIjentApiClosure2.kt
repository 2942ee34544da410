package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.util.SuspendingLazy
import java.util.function.BiFunction

// Keeps the container's remote agent while it runs, or makes a new one lazily
internal class DockerIjentDeployingStrategyCompanionGetOrCreateIjentApiClosure2(
  container: DockerAgentContainer,
  connection: RemoteServer<DockerCloudConfiguration>,
) : BiFunction<String, SuspendingLazy<IjentPosixApi>?, SuspendingLazy<IjentPosixApi>?> {
  /**
   * Made once per closure, so every apply call shares the same resolver.
   */
  private val resolver = ijentApiLazyResolver(container, connection)

  /**
   * Gets the cached value for the id, or null when there is none, and returns the one to keep.
   */
  override fun apply(id: String, cachedValue: SuspendingLazy<IjentPosixApi>?): SuspendingLazy<IjentPosixApi>? = resolver(id, cachedValue)
}
