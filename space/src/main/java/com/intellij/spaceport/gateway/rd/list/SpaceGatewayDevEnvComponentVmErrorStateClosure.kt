/*
 * Maps a workspace state to an error state that carries the reason, but only for Unhealthy, Failed
 * and FailedToStart; any other state yields null. For example, Failed with reason r gives
 * DevEnvErrorState(Failed, r).
 */
package com.intellij.spaceport.gateway.rd.list

import circlet.rd.api.RdWorkspaceState
import libraries.coroutines.extra.Lifetimed

internal object SpaceGatewayDevEnvComponentVmErrorStateClosure : (Lifetimed, RdWorkspaceState, String?) -> DevEnvErrorState? {

    override fun invoke(lifetimed: Lifetimed, envState: RdWorkspaceState, envStateReason: String?): DevEnvErrorState? {
        val reasonText = envStateReason
        return when (envState) {
            RdWorkspaceState.Unhealthy, RdWorkspaceState.Failed, RdWorkspaceState.FailedToStart -> DevEnvErrorState(envState, reasonText)
            else -> null
        }
    }
}
