package com.intellij.spaceport.gateway

import circlet.rd.api.RdWorkspaceState
import com.intellij.spaceport.gateway.client.SpaceGatewayApi
import com.intellij.spaceport.gateway.client.data.RdWorkspace
import com.intellij.spaceport.gateway.client.data.status

/**
 * Tells each state of the dev env to [onStatusUpdate] and accepts it once it is active; a stopped
 * one is activated (once), a failed or deleted one can't be and fails the wait.
 */
internal class SpaceGatewayRdConnectionUtilsEnsureDevEnvActivatedClosure3(
  private val onStatusUpdate: (RdWorkspaceState) -> Unit,
  private val api: SpaceGatewayApi,
) : suspend (RdWorkspace) -> Boolean {
  /**
   * This flag is kept per wait, so a dev env that stays hibernated across several updates gets
   * only one activation request.
   */
  private var activationRequested = false

  override suspend fun invoke(devEnv: RdWorkspace): Boolean {
    val status = devEnv.status
    onStatusUpdate(status)
    return when (status) {
      RdWorkspaceState.Active -> true
      RdWorkspaceState.Hibernated -> {
        if (!activationRequested) {
          activationRequested = true
          api.activateWorkspace(devEnv.id)
        }
        false
      }
      // These states can't become active, so the wait fails instead of polling on.
      RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart, RdWorkspaceState.Deleting, RdWorkspaceState.Deleted ->
        throw SpaceGatewayRdConnectionUtils.UnexpectedDevEnvStateException(devEnv)
      else -> false
    }
  }
}
