package com.intellij.spaceport.gateway.client.data

import circlet.rd.api.RdWorkspaceState
import com.intellij.spaceport.gateway.messages.SpaceportGatewayBundle
import org.jetbrains.annotations.Nls

/**
 * A dev environment as the service's HTTP API gives it: its [state] is the name of an [RdWorkspaceState].
 */
data class RdWorkspace(
  val id: String,
  val name: String,
  val state: String,
  val stateReason: String?
)

/**
 * The connection info of a dev environment: the join link of its IDE backend ([RdGatewayConnectionInfo.originalLink])
 * and the relay that carries the thin client's connection to it.
 */
typealias RdGatewayConnectionInfo = circlet.rd.api.RdGatewayConnectionInfo

/**
 * Throws IllegalArgumentException when state names no RdWorkspaceState constant.
 */
val RdWorkspace.status: RdWorkspaceState
  get() = RdWorkspaceState.valueOf(state)

val RdWorkspaceState.visibleString: String
  get() = presentationName

/**
 * A null or blank reason shows the bundle's generic failure text instead.
 */
@Nls
fun stateReasonPresentation(stateReason: String?): String =
  stateReason?.takeIf { it.isNotBlank() } ?: SpaceportGatewayBundle.message("connections.status.dev.env.failed.no.reason")

