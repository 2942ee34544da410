/*
 * Wraps SpaceGatewayApi fetches of a dev environment and its gateway connection info in a
 * PolledStateFlow through LifetimeSource.poll. Any polling error is logged and then terminates the
 * caller's lifetime.
 */
package com.intellij.spaceport.gateway.client

import com.intellij.openapi.diagnostic.Logger
import com.intellij.spaceport.gateway.client.data.RdGatewayConnectionInfo
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.utils.PolledStateFlow
import com.intellij.spaceport.gateway.utils.poll
import libraries.coroutines.extra.LifetimeSource

/**
 * Logger under the SpaceGatewayApi category, shared by both extensions.
 */
private val LOG = Logger.getInstance(SpaceGatewayApi::class.java)

suspend fun SpaceGatewayApi.devEnv(lt: LifetimeSource, id: String): PolledStateFlow<RdWorkspace> {
  LOG.info("Poll dev env $id")
  // On a polling error, this logs it and then terminates lt, the lifetime source the caller passed
  // in.
  return lt.poll(
    "dev env $id",
    onException = { error ->
      LOG.info("Error during dev env $id polling", error)
      lt.terminate()
    }
  ) { rdWorkspace(id) }
}

suspend fun SpaceGatewayApi.connectionInfo(lt: LifetimeSource, id: String): PolledStateFlow<RdGatewayConnectionInfo> {
  LOG.info("Poll dev env $id connection info")
  // Uses the same error path as devEnv: log the error, then terminate lt.
  return lt.poll(
    "dev env $id",
    onException = { error ->
      LOG.info("Error during dev env $id polling", error)
      lt.terminate()
    }
  ) { rdGatewayConnectionInfo(id) }
}
