/*
 * Builds a resolver that takes an id and an optional cached lazy IjentPosixApi and returns the
 * lazy to use. It keeps the cached one while it is still usable, and otherwise makes a new lazy in
 * the agent's scope that creates the API for this container and connection. The id argument is
 * ignored.
 */
package com.intellij.clouds.docker.gateway.ijent

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.platform.ijent.IjentPosixApi
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.util.SuspendingLazy
import com.intellij.util.suspendingLazy

internal fun ijentApiLazyResolver(
  container: DockerAgentContainer,
  connection: RemoteServer<DockerCloudConfiguration>,
): (id: String, cachedValue: SuspendingLazy<IjentPosixApi>?) -> SuspendingLazy<IjentPosixApi>? {
  return { _, cachedValue ->
    // An initialized API is reused only while it is still running; an uninitialized one is kept as is.
    val validCachedValue: SuspendingLazy<IjentPosixApi>? = when (cachedValue?.isInitialized) {
      // runCatching turns a failing getInitialized into null, which makes the check false and the
      // cached value is dropped.
      true -> if (container.runCatching { cachedValue.getInitialized() }.getOrNull()?.isRunning == true) cachedValue else null
      false -> cachedValue
      // This branch is reached only when no cached value was passed.
      null -> null
    }

    // The new lazy defers createIjentApi until its value is first requested.
    validCachedValue ?: container.agent.scope.suspendingLazy { container.createIjentApi(connection) }
  }
}
