package com.intellij.spaceport.gateway.client

import circlet.workspaces.Workspace
import com.intellij.spaceport.gateway.auth.SpaceGatewayTokenProvider

/**
 * The API of the service at [baseUrl], called with the tokens of [tokenProvider].
 */
class SpaceGatewayApiImpl(
  val baseUrl: String,
  val tokenProvider: SpaceGatewayTokenProvider,
  override val space: Workspace
) : SpaceGatewayApi
